/*
 * Binds a TelBookActivity's views from its inflated layout into the activity's fields and wires
 * their click handling, as a ButterKnife Unbinder. The constructor looks up each id under the
 * given root view, casts it to the declared field type and stores it on the target. Fourteen of
 * the views also get a debouncing click listener that passes the clicked view to the activity's
 * allBtn, which has to tell them apart by id. unbind reverses this once: it clears the twenty
 * activity fields and detaches every listener, so the views no longer reach the activity.
 */
package com.oblenix.vehicle.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblenix.vehicle.R;
import com.ruffian.library.RTextView;

public class TelBookActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private TelBookActivity target;

  /**
   * Each of these View fields keeps a clickable view only so unbind can remove its listener; the
   * listener's anonymous class holds the final target, so a view left with it would keep the
   * activity reachable.
   */
  private View rlImgDeleteView;

  private View rtv1View;

  private View rtv2View;

  private View rtv3View;

  private View rtv4View;

  private View rtv5View;

  private View rtv6View;

  private View rtv7View;

  private View rtv8View;

  private View rtv9View;

  private View rtv0View;

  private View rtvBhView;

  private View rtvDeleteView;

  private View rlTelSetbackView;

  /**
   * Uses the window's decor view as the lookup root, so every id in the activity's window is
   * found; the activity must already have called setContentView, or the required lookups fail.
   */
  public TelBookActivity_ViewBinding(TelBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source root may be any view that contains all these ids; the description strings only
   * appear in the exception raised when an id is missing or has the wrong type, naming the field
   * or method that needed it.
   */
  public TelBookActivity_ViewBinding(final TelBookActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once as a plain View, then cast for the field and kept
    // for unbind.
    View view;
    // findRequiredViewAsType throws instead of returning null, so after this constructor every
    // bound field is non-null.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TabLayout.class);
    target.tbHandVps = Utils.findRequiredViewAsType(source, R.id.tb_hand_vps, "field 'tbHandVps'", ViewPager.class);
    target.tvSd = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'tvSd'", TextView.class);
    target.rlTelbooks = Utils.findRequiredViewAsType(source, R.id.rl_telbooks, "field 'rlTelbooks'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_img_delete, "field 'rlImgDelete' and method 'allBtn'");
    target.rlImgDelete = Utils.castView(view, R.id.rl_img_delete, "field 'rlImgDelete'", RelativeLayout.class);
    rlImgDeleteView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, so a fast double tap reaches allBtn once; doClick gets the
    // clicked view, not a position.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    // The digit keys 1 to 9 and 0, then rtvBh and rtvDelete, follow the same pattern: field, saved
    // view, listener into the same allBtn.
    view = Utils.findRequiredView(source, R.id.rtv1, "field 'rtv1' and method 'allBtn'");
    target.rtv1 = Utils.castView(view, R.id.rtv1, "field 'rtv1'", RTextView.class);
    rtv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv2, "field 'rtv2' and method 'allBtn'");
    target.rtv2 = Utils.castView(view, R.id.rtv2, "field 'rtv2'", RTextView.class);
    rtv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv3, "field 'rtv3' and method 'allBtn'");
    target.rtv3 = Utils.castView(view, R.id.rtv3, "field 'rtv3'", RTextView.class);
    rtv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv4, "field 'rtv4' and method 'allBtn'");
    target.rtv4 = Utils.castView(view, R.id.rtv4, "field 'rtv4'", RTextView.class);
    rtv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv5, "field 'rtv5' and method 'allBtn'");
    target.rtv5 = Utils.castView(view, R.id.rtv5, "field 'rtv5'", RTextView.class);
    rtv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv6, "field 'rtv6' and method 'allBtn'");
    target.rtv6 = Utils.castView(view, R.id.rtv6, "field 'rtv6'", RTextView.class);
    rtv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv7, "field 'rtv7' and method 'allBtn'");
    target.rtv7 = Utils.castView(view, R.id.rtv7, "field 'rtv7'", RTextView.class);
    rtv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv8, "field 'rtv8' and method 'allBtn'");
    target.rtv8 = Utils.castView(view, R.id.rtv8, "field 'rtv8'", RTextView.class);
    rtv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv9, "field 'rtv9' and method 'allBtn'");
    target.rtv9 = Utils.castView(view, R.id.rtv9, "field 'rtv9'", RTextView.class);
    rtv9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv0, "field 'rtv0' and method 'allBtn'");
    target.rtv0 = Utils.castView(view, R.id.rtv0, "field 'rtv0'", RTextView.class);
    rtv0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_bh, "field 'rtvBh' and method 'allBtn'");
    target.rtvBh = Utils.castView(view, R.id.rtv_bh, "field 'rtvBh'", RTextView.class);
    rtvBhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_delete, "field 'rtvDelete' and method 'allBtn'");
    target.rtvDelete = Utils.castView(view, R.id.rtv_delete, "field 'rtvDelete'", RTextView.class);
    rtvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
    target.activityTbhand = Utils.findRequiredViewAsType(source, R.id.activity_tbhand, "field 'activityTbhand'", LinearLayout.class);
    target.tvTelNumber = Utils.findRequiredViewAsType(source, R.id.tv_tel_number, "field 'tvTelNumber'", TextView.class);
    target.rlTel = Utils.findRequiredViewAsType(source, R.id.rl_tel, "field 'rlTel'", RelativeLayout.class);
    // rl_tel_Setback has no activity field, only the click handler, so this view is kept solely in
    // rlTelSetbackView for unbind.
    view = Utils.findRequiredView(source, R.id.rl_tel_Setback, "method 'allBtn'");
    rlTelSetbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so the rest of the method can still null the
    // activity's fields.
    TelBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds views of a layout that is being torn down; code in
    // the activity that runs after unbind sees null fields.
    target.tb = null;
    target.tbHandVps = null;
    target.tvSd = null;
    target.rlTelbooks = null;
    target.rlImgDelete = null;
    target.rtv1 = null;
    target.rtv2 = null;
    target.rtv3 = null;
    target.rtv4 = null;
    target.rtv5 = null;
    target.rtv6 = null;
    target.rtv7 = null;
    target.rtv8 = null;
    target.rtv9 = null;
    target.rtv0 = null;
    target.rtvBh = null;
    target.rtvDelete = null;
    target.activityTbhand = null;
    target.tvTelNumber = null;
    target.rlTel = null;

    // Removing each listener drops the view's reference back to the activity through the captured
    // target; each removal must come before its field is nulled, because the field is the only
    // handle on that view.
    rlImgDeleteView.setOnClickListener(null);
    rlImgDeleteView = null;
    rtv1View.setOnClickListener(null);
    rtv1View = null;
    rtv2View.setOnClickListener(null);
    rtv2View = null;
    rtv3View.setOnClickListener(null);
    rtv3View = null;
    rtv4View.setOnClickListener(null);
    rtv4View = null;
    rtv5View.setOnClickListener(null);
    rtv5View = null;
    rtv6View.setOnClickListener(null);
    rtv6View = null;
    rtv7View.setOnClickListener(null);
    rtv7View = null;
    rtv8View.setOnClickListener(null);
    rtv8View = null;
    rtv9View.setOnClickListener(null);
    rtv9View = null;
    rtv0View.setOnClickListener(null);
    rtv0View = null;
    rtvBhView.setOnClickListener(null);
    rtvBhView = null;
    rtvDeleteView.setOnClickListener(null);
    rtvDeleteView = null;
    rlTelSetbackView.setOnClickListener(null);
    rlTelSetbackView = null;
  }
}
