/*
 * Fills MPDSActivity's annotated view fields by looking up each id under a root view and casting
 * it to the field's type, and clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as that root. unbind must be called at most once, because it drops
 * its target reference first and throws IllegalStateException on a second call.
 */
package com.oblenix.vehicle.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblenix.vehicle.R;

public class MPDSActivity_ViewBinding implements Unbinder {
  private MPDSActivity target;

  @UiThread
  public MPDSActivity_ViewBinding(MPDSActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MPDSActivity_ViewBinding(MPDSActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has the wrong type; the quoted field
    // name goes into that error message.
    target.rgMpds = Utils.findRequiredViewAsType(source, R.id.rg_mpds, "field 'rgMpds'", RadioGroup.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_mpdsback, "field 'rlBack'", RelativeLayout.class);
    target.sclXXXX = Utils.findRequiredViewAsType(source, R.id.scv_jibenxinx, "field 'sclXXXX'", ScrollView.class);
    target.sclQTXX = Utils.findRequiredViewAsType(source, R.id.scv_qitaxinxi, "field 'sclQTXX'", ScrollView.class);
    target.sclRYXX = Utils.findRequiredViewAsType(source, R.id.scv_renyuanxinx, "field 'sclRYXX'", ScrollView.class);
    target.rbXXXX = Utils.findRequiredViewAsType(source, R.id.rb_mpds_xxxx, "field 'rbXXXX'", RadioButton.class);
    target.lvMpds = Utils.findRequiredViewAsType(source, R.id.lv_mpds_ry, "field 'lvMpds'", ListView.class);
    target.tvReanYuan = Utils.findRequiredViewAsType(source, R.id.tv_mpds_reanyuan, "field 'tvReanYuan'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_mpds_other, "field 'tvOther'", TextView.class);
    target.tvJJXX = Utils.findRequiredViewAsType(source, R.id.tv_mpds_jjxx, "field 'tvJJXX'", TextView.class);
    target.tvLSPD = Utils.findRequiredViewAsType(source, R.id.tv_mpds_lspd, "field 'tvLSPD'", TextView.class);
    target.tvGJWT = Utils.findRequiredViewAsType(source, R.id.tv_mpds_gjwt, "field 'tvGJWT'", TextView.class);
  }

  @Override
  public void unbind() {
    MPDSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above instead of
    // nulling the fields twice.
    this.target = null;

    target.rgMpds = null;
    target.rlBack = null;
    target.sclXXXX = null;
    target.sclQTXX = null;
    target.sclRYXX = null;
    target.rbXXXX = null;
    target.lvMpds = null;
    target.tvReanYuan = null;
    target.tvOther = null;
    target.tvJJXX = null;
    target.tvLSPD = null;
    target.tvGJWT = null;
  }
}
