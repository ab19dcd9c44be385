/*
 * Inflates a label and an input field into this horizontal row; the label's text comes from the
 * contentName attribute in XML or from setName, and callers fill the field with setContent and
 * read it back with getContentText.
 */
package com.oblenix.vehicle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblenix.vehicle.R;

/**
 * A label (attribute contentName) and an input field for its value.
 */
public class ContentEdittextView extends LinearLayout {

    private TextView tvName;
    private EditText edContent;

    public ContentEdittextView(Context context) {
        this(context, null);
    }

    public ContentEdittextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The layout is inflated into this view itself, so the two
     * findViewById lookups only work after inflation; a missing contentName attribute leaves the
     * label empty, and the TypedArray is recycled once it has been read.
     */
    public ContentEdittextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View.inflate(context, R.layout.view_content_edittext, this);
        tvName = (TextView) findViewById(R.id.tv_content_edit_name);
        edContent = (EditText) findViewById(R.id.ed_content_edit_content);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ContentEdittextView);
        tvName.setText(array.getString(R.styleable.ContentEdittextView_contentName));
        array.recycle();
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setContent(String content) {
        edContent.setText(content);
    }

    /**
     * The entered text without surrounding whitespace.
     */
    public String getContentText() {
        return edContent.getText().toString().trim();
    }
}
