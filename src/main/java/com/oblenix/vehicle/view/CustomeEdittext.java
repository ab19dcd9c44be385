/*
 * Builds a text input from the item_edittext layout: an EditText plus a TextView used as a
 * coloured line. The three-argument constructor reads text, hint, text colour and two line colours
 * from XML attributes, and initUI then inflates the layout and applies them. A focus listener
 * switches the line between its normal and selected colour. The public methods read or change the
 * inner EditText.
 */
package com.oblenix.vehicle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblenix.vehicle.R;

public class CustomeEdittext extends LinearLayout {
    private int textColor;
    private String stitle;
    private String cuHint;
    private int color;
    private int colorselected;

    private EditText title;
    private TextView bgcLine;


    public CustomeEdittext(Context context) {
        this(context, null);
    }

    public CustomeEdittext(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomeEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Absent attributes fall back to black text, a color_blue line and a colorAccent selected
        // line; the array is recycled before inflation.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomeEdittext);
        stitle = array.getString(R.styleable.CustomeEdittext_cuText);
        cuHint = array.getString(R.styleable.CustomeEdittext_cuHint);
        textColor = array.getColor(R.styleable.CustomeEdittext_cuTextColor, Color.BLACK);
        color = array.getColor(R.styleable.CustomeEdittext_cuLineColor, getContext().getResources().getColor(R.color.color_blue));
        colorselected = array.getColor(R.styleable.CustomeEdittext_cuLineSelectedColor, getContext().getResources().getColor(R.color.colorAccent));
        array.recycle();
        initUI();
    }

    private void initUI() {
        // Passing this as root attaches the inflated views to this LinearLayout, so the lookups
        // below find them.
        View contentView = View.inflate(getContext(), R.layout.item_edittext, this);
        title = (EditText) contentView.findViewById(R.id.cu_ed);
        bgcLine = (TextView) contentView.findViewById(R.id.cu_tv);
        bgcLine.setBackgroundColor(color);
        title.setTextColor(textColor);
        // Null or empty attributes become empty strings.
        title.setText(TextUtils.isEmpty(stitle) ? "" : stitle);
        title.setHint(!TextUtils.isEmpty(cuHint) ? cuHint : "");
        title.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bgcLine.setBackgroundColor(colorselected);
                } else {
                    bgcLine.setBackgroundColor(color);
                }
            }
        });
    }

    public void setTitle(String textTitle) {
        title.setText(textTitle);
    }

    public EditText getEdittext() {
        return title;
    }

    public String getTitle() {
        // Trimmed, so a field holding only spaces returns an empty string.
        return title.getText().toString().trim();
    }

    /**
     * Zero selects plain text; any other value selects the number class.
     */
    public void setDigit(int digitDecimal) {
        title.setInputType(digitDecimal == 0 ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
    }

}
