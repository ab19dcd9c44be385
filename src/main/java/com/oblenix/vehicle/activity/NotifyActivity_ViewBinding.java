/*
 * Looks up NotifyActivity's views by id inside a root view and assigns them to the activity's
 * package-visible fields. unbind clears those fields and the stored target, so each binder can be
 * unbound only once.
 */
package com.oblenix.vehicle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblenix.vehicle.R;

public class NotifyActivity_ViewBinding implements Unbinder {
  private NotifyActivity target;

  @UiThread
  public NotifyActivity_ViewBinding(NotifyActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyActivity_ViewBinding(NotifyActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a view is missing or has the wrong
    // type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_notify_Setback, "field 'rlBack'", RelativeLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.ed_notify_hospital, "field 'tvSearch'", TextView.class);
    target.edJudge = Utils.findRequiredViewAsType(source, R.id.tv_notify_judge, "field 'edJudge'", EditText.class);
    target.edIll = Utils.findRequiredViewAsType(source, R.id.tv_notify_ill, "field 'edIll'", EditText.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_notify_select, "field 'tvSelect'", TextView.class);
    target.tvSelectJudge = Utils.findRequiredViewAsType(source, R.id.tv_notify_select_judge, "field 'tvSelectJudge'", TextView.class);
    target.tvSelectHospital = Utils.findRequiredViewAsType(source, R.id.tv_notify_select_hospital, "field 'tvSelectHospital'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_notify_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so after this the binder keeps no
    // reference to the activity.
    this.target = null;

    target.rlBack = null;
    target.tvSearch = null;
    target.edJudge = null;
    target.edIll = null;
    target.tvSelect = null;
    target.tvSelectJudge = null;
    target.tvSelectHospital = null;
    target.btnOk = null;
  }
}
