package com.oblenix.vehicle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblenix.vehicle.R;

/**
 * A title bar: the title (attribute titleText) in the middle and a back button on the left whose
 * clicks go to the OnLeftClickListener.
 */
public class TitleView extends RelativeLayout {

    private TextView tvTitle;
    private OnLeftClickListener onLeftClickListener;

    public interface OnLeftClickListener {
        void onClick(View v);
    }

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_title, this);
        // The layout's own background wins; without one the bar takes the title colour.
        if (getBackground() == null) {
            setBackgroundResource(R.color.color_blue);
        }
        tvTitle = (TextView) findViewById(R.id.tv_title_text);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        tvTitle.setText(array.getString(R.styleable.TitleView_titleText));
        array.recycle();

        findViewById(R.id.tv_title_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }
}
