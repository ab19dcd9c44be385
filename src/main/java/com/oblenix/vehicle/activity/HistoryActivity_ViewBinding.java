/*
 * Finds the activity's three annotated views by id and assigns them to its fields, and unbind sets
 * those fields back to null. The one-argument constructor searches the window's decor view, while
 * the two-argument one searches whatever root view it is given.
 */
package com.oblenix.vehicle.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblenix.vehicle.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and it names
    // the quoted field in the message.
    target.rlHSetback = Utils.findRequiredViewAsType(source, R.id.rl_h_Setback, "field 'rlHSetback'", RelativeLayout.class);
    target.tbHistory = Utils.findRequiredViewAsType(source, R.id.tb_history, "field 'tbHistory'", TabLayout.class);
    target.tbHistoryVps = Utils.findRequiredViewAsType(source, R.id.tb_history_vps, "field 'tbHistoryVps'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHSetback = null;
    target.tbHistory = null;
    target.tbHistoryVps = null;
  }
}
