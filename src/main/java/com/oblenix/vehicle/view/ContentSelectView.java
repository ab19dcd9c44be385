/*
 * Shows a label and a value as two text views in one row; a click anywhere on the row is forwarded
 * to a replaceable listener, and the value is written with setContent and read back trimmed with
 * getContentText.
 */
package com.oblenix.vehicle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblenix.vehicle.R;

/**
 * A label (attribute contentName) and the value chosen for it. A click on the row goes to the
 * ContentSelectViewOnclickListener, which opens the choice and sets the value with setContent.
 */
public class ContentSelectView extends LinearLayout {

    private TextView tvName;
    private TextView tvContent;
    /**
     * Null until setContentSelectViewOnclickListener is called, so clicks before then do nothing.
     */
    private ContentSelectViewOnclickListener listener;

    public interface ContentSelectViewOnclickListener {
        void onClick(View v);
    }

    public ContentSelectView(Context context) {
        this(context, null);
    }

    public ContentSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The row's own click handler is installed once and reads
     * the listener field at click time, so a listener set or replaced later takes effect without
     * registering anything again.
     */
    public ContentSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View.inflate(context, R.layout.view_content_select, this);
        tvName = (TextView) findViewById(R.id.tv_content_select_name);
        tvContent = (TextView) findViewById(R.id.tv_content_select_content);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ContentSelectView);
        tvName.setText(array.getString(R.styleable.ContentSelectView_contentName));
        array.recycle();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setContentSelectViewOnclickListener(ContentSelectViewOnclickListener listener) {
        this.listener = listener;
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    /**
     * Trims the shown text, so a value made only of spaces reads as an empty string.
     */
    public String getContentText() {
        return tvContent.getText().toString().trim();
    }
}
