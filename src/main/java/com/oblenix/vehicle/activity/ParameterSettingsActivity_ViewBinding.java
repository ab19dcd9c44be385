/*
 * Looks up the rows of the ParameterSettingsActivity screen inside a root view and sends a click
 * on any of the twenty-two to the activity's single allBtn(View) handler. Ten of those views are
 * also stored in activity fields. allBtn therefore has to tell the rows apart by the view it
 * receives. Each clicked view is kept in a private field of this binder only so that unbind() can
 * later detach its listener. Binding must run after the activity's layout is in place, because
 * every lookup is required and fails when its view is missing, and unbind() may run only once.
 */
package com.oblenix.vehicle.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.view.SetView;

public class ParameterSettingsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose allBtn receives clicks. unbind() sets it to
   * null, and that null is how a second unbind call is detected.
   */
  private ParameterSettingsActivity target;

  /**
   * This field and the twenty-one like it each keep one clicked view, and are read only by
   * unbind() to remove that view's listener.
   */
  private View view2131296589;

  private View view2131296672;

  private View view2131296691;

  private View view2131296692;

  private View view2131296690;

  private View view2131296686;

  private View view2131296683;

  private View view2131296685;

  private View view2131296695;

  private View view2131296678;

  private View view2131296680;

  private View view2131296688;

  private View view2131296682;

  private View view2131296684;

  private View view2131296694;

  private View view2131296671;

  private View view2131296679;

  private View view2131296689;

  private View view2131296673;

  private View view2131296676;

  private View view2131296674;

  private View view2131296675;

  /**
   * Searches from the window's decor view, so ids are found anywhere in the whole window.
   * setContentView must already have run, or the first required lookup throws.
   */
  public ParameterSettingsActivity_ViewBinding(ParameterSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParameterSettingsActivity_ViewBinding(final ParameterSettingsActivity target, View source) {
    // The listeners below capture the final parameter target, not this field. Clearing this field
    // in unbind() therefore does not disconnect them; only removing each listener does.
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this description when the id is
    // not in the tree. A layout that drops this row fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.rl_para_Setback, "field 'rlParaSetback' and method 'allBtn'");
    // castView checks that the found view really is a RelativeLayout and throws, naming the quoted
    // field, if it is not. The SetView rows below get the same check against SetView.
    target.rlParaSetback = Utils.castView(view, R.id.rl_para_Setback, "field 'rlParaSetback'", RelativeLayout.class);
    view2131296589 = view;
    // DebouncingOnClickListener ignores further taps on any bound view until its re-enable is
    // posted back to the main thread. A quick double tap therefore calls allBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, the only thing allBtn gets for telling the twenty-two rows
        // apart.
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_city_model, "field 'svCityModel' and method 'allBtn'");
    target.svCityModel = Utils.castView(view, R.id.sv_city_model, "field 'svCityModel'", SetView.class);
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_switch_btn, "field 'svSwitchBtn' and method 'allBtn'");
    target.svSwitchBtn = Utils.castView(view, R.id.sv_switch_btn, "field 'svSwitchBtn'", SetView.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_switch_btn_net, "field 'svSwitchBtnNet' and method 'allBtn'");
    target.svSwitchBtnNet = Utils.castView(view, R.id.sv_switch_btn_net, "field 'svSwitchBtnNet'", SetView.class);
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_startmoninavi, "field 'svStartMoNiNavi' and method 'allBtn'");
    target.svStartMoNiNavi = Utils.castView(view, R.id.sv_startmoninavi, "field 'svStartMoNiNavi'", SetView.class);
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_nextTime, "field 'svNextTime' and method 'allBtn'");
    target.svNextTime = Utils.castView(view, R.id.sv_nextTime, "field 'svNextTime'", SetView.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_navi_surplus, "field 'svSurplus' and method 'allBtn'");
    target.svSurplus = Utils.castView(view, R.id.sv_navi_surplus, "field 'svSurplus'", SetView.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_netsingle, "field 'svSingle' and method 'allBtn'");
    target.svSingle = Utils.castView(view, R.id.sv_netsingle, "field 'svSingle'", SetView.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_zfservice, "field 'svZFservice' and method 'allBtn'");
    target.svZFservice = Utils.castView(view, R.id.sv_zfservice, "field 'svZFservice'", SetView.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_kunming, "field 'svKunMing' and method 'allBtn'");
    target.svKunMing = Utils.castView(view, R.id.sv_kunming, "field 'svKunMing'", SetView.class);
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    // From here on, rows are wired for clicks only. No activity field receives them, so the
    // description names just the method and no type cast is made.
    view = Utils.findRequiredView(source, R.id.sv_mpds, "method 'allBtn'");
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_reconnect, "method 'allBtn'");
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_navi_settings, "method 'allBtn'");
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_net_work, "method 'allBtn'");
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_xinke_pwd, "method 'allBtn'");
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_auto_change_state, "method 'allBtn'");
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_log_save, "method 'allBtn'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_shut_down, "method 'allBtn'");
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_data_save, "method 'allBtn'");
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_delay_offscreen, "method 'allBtn'");
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_data_uninstall, "method 'allBtn'");
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_data_ys, "method 'allBtn'");
    view2131296675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
  }

  /**
   * Reads and clears target first, so a repeated call throws IllegalStateException instead of
   * clearing twice. Nulling the activity fields stops the activity from holding the views.
   * Removing each listener matters because every listener captures the activity, which would
   * otherwise stay reachable from the view tree.
   */
  @Override
  public void unbind() {
    ParameterSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the ten field-bound rows are cleared on the activity; the twelve click-only rows were
    // never stored there.
    target.rlParaSetback = null;
    target.svCityModel = null;
    target.svSwitchBtn = null;
    target.svSwitchBtnNet = null;
    target.svStartMoNiNavi = null;
    target.svNextTime = null;
    target.svSurplus = null;
    target.svSingle = null;
    target.svZFservice = null;
    target.svKunMing = null;

    // Each listener is removed before its field is nulled, since once nulled this binder has no
    // reference left to reach that view.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
  }
}
