/*
 * An ImageView subclass that adds no behaviour; each constructor passes its arguments straight to
 * ImageView, so it lays out and draws as a plain ImageView.
 */
package com.oblenix.vehicle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image buttons of the navigation page.
 */
public class XImageView extends ImageView {

    public XImageView(Context context) {
        super(context);
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
