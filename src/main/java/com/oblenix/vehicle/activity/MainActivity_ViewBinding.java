/*
 * Binds the views of a MainActivity layout to the activity's fields with ButterKnife's Utils,
 * wires sixteen clickable views to the activity's single allBtn handler, and loads one string
 * resource into the activity. The constructor looks up each view under the source root and casts
 * it to the field's declared type. It also keeps every clickable view in a private field so that
 * unbind can detach its listener later. unbind first nulls target, then clears each view field it
 * assigned on the activity, and finally removes each listener and drops the retained views. A
 * binding can be unbound only once, because a second call to unbind throws.
 */
package com.oblenix.vehicle.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblenix.vehicle.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind nulls it before anything else, so a
   * null value marks a binding that has already been unbound.
   */
  private MainActivity target;

  /**
   * Each of these sixteen fields holds one view that got an allBtn listener, kept only so unbind
   * can call setOnClickListener(null) on it. Two of them (btn_knowledge and btn_onoutduty) have no
   * matching field on the activity, so this is the only reference the binding keeps to them.
   */
  private View view2131296587;

  private View view2131296742;

  private View view2131296790;

  private View view2131296753;

  private View view2131296475;

  private View view2131296301;

  private View view2131296306;

  private View view2131296327;

  private View view2131296317;

  private View view2131296329;

  private View view2131296313;

  private View view2131296344;

  private View view2131296350;

  private View view2131296314;

  private View view2131296309;

  private View view2131296331;

  /**
   * Uses the activity window's decor view as the search root, so the activity's layout must
   * already be set. If it is not, the first required lookup fails and throws.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is missing under source, using the quoted
   * description in its message. castView also throws if the view is not of the expected class.
   * Fields are assigned one at a time in the order below, so a failure partway leaves the earlier
   * fields set and the later ones untouched.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Scratch variable reused by every lookup that needs both a field and a click listener.
    View view;
    // Clickable views follow one pattern: find the view once as a plain View, cast it into the
    // activity field, keep it in a retained field, then attach the listener. The description names
    // both the field and the method, so an error message covers both uses of the id.
    view = Utils.findRequiredView(source, R.id.rl_off_line_indicator, "field 'rlOffLine' and method 'allBtn'");
    target.rlOffLine = Utils.castView(view, R.id.rl_off_line_indicator, "field 'rlOffLine'", RelativeLayout.class);
    view2131296587 = view;
    // Every listener in this constructor forwards the clicked view to target.allBtn. allBtn is
    // therefore the only place where these controls are told apart, and it can only do so from the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    // Views bound without a listener are only assigned to their field. They are not retained,
    // because unbind has no listener to detach from them.
    target.rlOnLine = Utils.findRequiredViewAsType(source, R.id.rl_online_indicator, "field 'rlOnLine'", RelativeLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvAmbBiaoshi = Utils.findRequiredViewAsType(source, R.id.tv_amb_biaoshi, "field 'tvAmbBiaoshi'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.rlDoctor = Utils.findRequiredViewAsType(source, R.id.rl_doctor, "field 'rlDoctor'", RelativeLayout.class);
    target.tvAmbDoctor = Utils.findRequiredViewAsType(source, R.id.tv_amb_doctor, "field 'tvAmbDoctor'", TextView.class);
    target.rlNtter = Utils.findRequiredViewAsType(source, R.id.rl_ntter, "field 'rlNtter'", RelativeLayout.class);
    target.tvAmbNtter = Utils.findRequiredViewAsType(source, R.id.tv_amb_ntter, "field 'tvAmbNtter'", TextView.class);
    target.rlDriver = Utils.findRequiredViewAsType(source, R.id.rl_driver, "field 'rlDriver'", RelativeLayout.class);
    target.tvAmbDriver = Utils.findRequiredViewAsType(source, R.id.tv_amb_driver, "field 'tvAmbDriver'", TextView.class);
    target.rlNurse = Utils.findRequiredViewAsType(source, R.id.rl_nurse, "field 'rlNurse'", RelativeLayout.class);
    target.tvAmbNurse = Utils.findRequiredViewAsType(source, R.id.tv_amb_nurse, "field 'tvAmbNurse'", TextView.class);
    target.rlQJY = Utils.findRequiredViewAsType(source, R.id.rl_qjy, "field 'rlQJY'", RelativeLayout.class);
    target.tvAmbQJY = Utils.findRequiredViewAsType(source, R.id.tv_mab_qjy, "field 'tvAmbQJY'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_out, "field 'tvCallOut' and method 'allBtn'");
    target.tvCallOut = Utils.castView(view, R.id.tv_call_out, "field 'tvCallOut'", TextView.class);
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    target.tvCallOutHidden = Utils.findRequiredViewAsType(source, R.id.tv_call_out_hidden, "field 'tvCallOutHidden'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_link, "field 'tvLink' and method 'allBtn'");
    target.tvLink = Utils.castView(view, R.id.tv_link, "field 'tvLink'", TextView.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    target.tvLinkHidden = Utils.findRequiredViewAsType(source, R.id.tv_link_hidden, "field 'tvLinkHidden'", TextView.class);
    target.imgNextBiaoshi = Utils.findRequiredViewAsType(source, R.id.img_next_biaoshi, "field 'imgNextBiaoshi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_comannd, "field 'comannd' and method 'allBtn'");
    target.comannd = Utils.castView(view, R.id.tv_comannd, "field 'comannd'", TextView.class);
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    target.btnTitleNext = Utils.findRequiredViewAsType(source, R.id.btn_title_next, "field 'btnTitleNext'", Button.class);
    target.rlTitleNext = Utils.findRequiredViewAsType(source, R.id.rl_title_next, "field 'rlTitleNext'", RelativeLayout.class);
    target.llNoOrder = Utils.findRequiredViewAsType(source, R.id.ll_no_order, "field 'llNoOrder'", LinearLayout.class);
    // The field name starts with ll, but castView checks against ScrollView. The element with this
    // id must therefore be a ScrollView or a subclass, or binding throws.
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", ScrollView.class);
    target.btnNextState = Utils.findRequiredViewAsType(source, R.id.btn_next_state, "field 'btnNextState'", Button.class);
    target.tvNextState = Utils.findRequiredViewAsType(source, R.id.tv_next_state, "field 'tvNextState'", TextView.class);
    target.tvNextStateBS = Utils.findRequiredViewAsType(source, R.id.tv_next_biaoshi, "field 'tvNextStateBS'", TextView.class);
    // The ll_next_state container itself takes the click, separate from btnNextState and
    // tvNextState bound just above, which get no listener.
    view = Utils.findRequiredView(source, R.id.ll_next_state, "field 'llNextState' and method 'allBtn'");
    target.llNextState = Utils.castView(view, R.id.ll_next_state, "field 'llNextState'", LinearLayout.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dictory, "field 'btnDictory' and method 'allBtn'");
    target.btnDictory = Utils.castView(view, R.id.btn_dictory, "field 'btnDictory'", Button.class);
    view2131296301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'allBtn'");
    target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", Button.class);
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    target.tvAmbCenterName = Utils.findRequiredViewAsType(source, R.id.tv_amb_center_name, "field 'tvAmbCenterName'", TextView.class);
    target.imgWhistle = Utils.findRequiredViewAsType(source, R.id.img_whistle, "field 'imgWhistle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_notify, "field 'btnNotify' and method 'allBtn'");
    target.btnNotify = Utils.castView(view, R.id.btn_notify, "field 'btnNotify'", Button.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navi, "field 'btnNavi' and method 'allBtn'");
    target.btnNavi = Utils.castView(view, R.id.btn_navi, "field 'btnNavi'", Button.class);
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notifyxs, "field 'btnNotifyXs' and method 'allBtn'");
    target.btnNotifyXs = Utils.castView(view, R.id.btn_notifyxs, "field 'btnNotifyXs'", Button.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_map, "field 'btnMap' and method 'allBtn'");
    target.btnMap = Utils.castView(view, R.id.btn_map, "field 'btnMap'", Button.class);
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_settings, "field 'btnSettings' and method 'allBtn'");
    target.btnSettings = Utils.castView(view, R.id.btn_settings, "field 'btnSettings'", Button.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llMainTitle = Utils.findRequiredViewAsType(source, R.id.ll_main_title, "field 'llMainTitle'", LinearLayout.class);
    target.tvSingle = Utils.findRequiredViewAsType(source, R.id.tv_main_single, "field 'tvSingle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'allBtn'");
    target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mpds, "field 'btnMPDS' and method 'allBtn'");
    target.btnMPDS = Utils.castView(view, R.id.btn_mpds, "field 'btnMPDS'", Button.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    // btn_knowledge and btn_onoutduty are bound only for their clicks. No activity field receives
    // them, which is why the description names only the method.
    view = Utils.findRequiredView(source, R.id.btn_knowledge, "method 'allBtn'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onoutduty, "method 'allBtn'");
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });

    // Resolved from the source view's context after all views are bound. pauseUse is a plain
    // String, so unbind leaves it in place.
    Context context = source.getContext();
    target.pauseUse = context.getResources().getString(R.string.setting_pause);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before nulling the field, so the rest of unbind can still reach
    // the activity's fields.
    MainActivity target = this.target;
    // Makes unbind single-use. A second call stops here with a clear message instead of hitting
    // the already-nulled retained views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields removes the activity's references into its view tree. The String
    // field pauseUse is not part of this list.
    target.rlOffLine = null;
    target.rlOnLine = null;
    target.llRoot = null;
    target.tvAmbBiaoshi = null;
    target.tvVersion = null;
    target.rlDoctor = null;
    target.tvAmbDoctor = null;
    target.rlNtter = null;
    target.tvAmbNtter = null;
    target.rlDriver = null;
    target.tvAmbDriver = null;
    target.rlNurse = null;
    target.tvAmbNurse = null;
    target.rlQJY = null;
    target.tvAmbQJY = null;
    target.tvCallOut = null;
    target.tvCallOutHidden = null;
    target.tvLink = null;
    target.tvLinkHidden = null;
    target.imgNextBiaoshi = null;
    target.comannd = null;
    target.btnTitleNext = null;
    target.rlTitleNext = null;
    target.llNoOrder = null;
    target.llOrder = null;
    target.btnNextState = null;
    target.tvNextState = null;
    target.tvNextStateBS = null;
    target.llNextState = null;
    target.btnDictory = null;
    target.btnHistory = null;
    target.tvAmbCenterName = null;
    target.imgWhistle = null;
    target.btnNotify = null;
    target.btnNavi = null;
    target.btnNotifyXs = null;
    target.btnMap = null;
    target.rlSetting = null;
    target.btnSettings = null;
    target.llMain = null;
    target.llMainTitle = null;
    target.tvSingle = null;
    target.btnStop = null;
    target.btnMPDS = null;

    // Each listener is detached before its view reference is dropped. The anonymous listeners
    // capture target, so leaving them attached would keep the activity reachable from those views.
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
