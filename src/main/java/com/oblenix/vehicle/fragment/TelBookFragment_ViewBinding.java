/*
 * ButterKnife binding for TelBookFragment. The constructor looks up the search box and the list by
 * id into the fragment's fields. It also routes clicks on R.id.img_speech to allBtn, which opens
 * dictation. unbind undoes all of this once: it nulls the fields and removes the click listener,
 * and a second call throws IllegalStateException.
 */
package com.oblenix.vehicle.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblenix.vehicle.R;

public class TelBookFragment_ViewBinding implements Unbinder {
  private TelBookFragment target;

  /**
   * The clicked view is kept so unbind can detach its listener.
   */
  private View view7f0900c3;

  public TelBookFragment_ViewBinding(final TelBookFragment target, View source) {
    this.target = target;

    target.edTelSearch = Utils.findRequiredViewAsType(source, R.id.ed_tel_search, "field 'edTelSearch'", EditText.class);
    target.lvTelbook = Utils.findRequiredViewAsType(source, R.id.lv_telbook, "field 'lvTelbook'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_speech, "method 'allBtn'");
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.allBtn(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TelBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat unbind hits the null check and throws.
    this.target = null;

    target.edTelSearch = null;
    target.lvTelbook = null;

    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
  }
}
