/*
 * Binds the SettingsActivity screen: it finds the views in a root view, stores twelve of them in
 * activity fields, and sends clicks on thirteen to the activity's allBtn(View). It also fills four
 * activity strings from resources. svIMEI is stored but gets no listener, while rl_Setback and
 * sv_ping get only listeners. Clicked views are kept in private fields solely so unbind() can
 * detach their listeners. Bind after the layout is set, since every lookup is required, and call
 * unbind() at most once.
 */
package com.oblenix.vehicle.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.view.SetView;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the fields, strings and clicks. unbind() nulls it, and a second unbind
   * call detects that null and throws.
   */
  private SettingsActivity target;

  private View view2131296662;

  private View view2131296668;

  private View view2131296666;

  private View view2131296681;

  private View view2131296665;

  private View view2131296664;

  private View view2131296667;

  private View view2131296693;

  private View view2131296663;

  private View view2131296670;

  private View view2131296669;

  private View view2131296571;

  private View view2131296687;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; otherwise
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    // The listeners below capture the final parameter, not this field. They are disconnected only
    // by removing each listener in unbind().
    this.target = target;

    View view;
    // Throws IllegalStateException quoting this description when the id is missing, so a changed
    // layout fails at bind time.
    view = Utils.findRequiredView(source, R.id.sv_Data, "field 'svData' and method 'allBtn'");
    // castView throws, naming the quoted field, if the found view is not a SetView.
    target.svData = Utils.castView(view, R.id.sv_Data, "field 'svData'", SetView.class);
    view2131296662 = view;
    // The debouncing listener ignores further taps on bound views until its re-enable is posted to
    // the main thread, so a double tap calls allBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Sound, "field 'svSound' and method 'allBtn'");
    target.svSound = Utils.castView(view, R.id.sv_Sound, "field 'svSound'", SetView.class);
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Parameter, "field 'svParameter' and method 'allBtn'");
    target.svParameter = Utils.castView(view, R.id.sv_Parameter, "field 'svParameter'", SetView.class);
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_navi, "field 'svNavi' and method 'allBtn'");
    target.svNavi = Utils.castView(view, R.id.sv_navi, "field 'svNavi'", SetView.class);
    view2131296681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Log, "field 'svLog' and method 'allBtn'");
    target.svLog = Utils.castView(view, R.id.sv_Log, "field 'svLog'", SetView.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_FenZhan, "field 'svFenZhan' and method 'allBtn'");
    target.svFenZhan = Utils.castView(view, R.id.sv_FenZhan, "field 'svFenZhan'", SetView.class);
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Pause, "field 'svPause' and method 'allBtn'");
    target.svPause = Utils.castView(view, R.id.sv_Pause, "field 'svPause'", SetView.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_version, "field 'svVersion' and method 'allBtn'");
    target.svVersion = Utils.castView(view, R.id.sv_version, "field 'svVersion'", SetView.class);
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_Day, "field 'svDay' and method 'allBtn'");
    target.svDay = Utils.castView(view, R.id.sv_Day, "field 'svDay'", SetView.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_amb_level, "field 'svAmbLevel' and method 'allBtn'");
    target.svAmbLevel = Utils.castView(view, R.id.sv_amb_level, "field 'svAmbLevel'", SetView.class);
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_airplane, "field 'svAirplane' and method 'allBtn'");
    target.svAirplane = Utils.castView(view, R.id.sv_airplane, "field 'svAirplane'", SetView.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    // Finds the view and checks its type in one step. With no listener, this view is not kept in
    // the binder, and unbind() only nulls the activity field.
    target.svIMEI = Utils.findRequiredViewAsType(source, R.id.sv_imei, "field 'svIMEI'", SetView.class);
    // The back row and sv_ping are wired for clicks only. No activity field receives them, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.rl_Setback, "method 'allBtn'");
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_ping, "method 'allBtn'");
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });

    // Strings are read once, through the source view's context, so they reflect that context's
    // resources at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.show = res.getString(R.string.dialog_show);
    target.cancel = res.getString(R.string.dialog_cancel);
    target.dialogTitle = res.getString(R.string.please_input_password);
    target.pwdError = res.getString(R.string.password_error);
  }

  /**
   * Clears target first, so a repeated call throws instead of clearing twice. Each listener
   * captures the activity, so removing the listeners lets the view tree stop referencing it.
   */
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled here. The four strings set during binding stay on the activity.
    target.svData = null;
    target.svSound = null;
    target.svParameter = null;
    target.svNavi = null;
    target.svLog = null;
    target.svFenZhan = null;
    target.svPause = null;
    target.svVersion = null;
    target.svDay = null;
    target.svAmbLevel = null;
    target.svAirplane = null;
    target.svIMEI = null;

    // Each listener is removed before its field is nulled, since afterwards this binder has no
    // reference left to reach that view.
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
  }
}
