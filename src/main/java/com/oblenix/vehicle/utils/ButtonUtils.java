/*
 * Throttles repeated clicks by wrapping a view's click listener. A click on the same view id as
 * the previous click reaches the real listener only once the gap since the last accepted click
 * exceeds the limit (1000 ms, or spaceTime in the overload). A click on a different id always
 * passes. lastClickTime and lastButtonId are static, so every wrapped view in the process shares
 * one throttle.
 */
package com.oblenix.vehicle.utils;

import android.view.View;

/**
 * 快速点击工具类
 */
public class ButtonUtils {
    private static long lastClickTime;
    private static int lastButtonId = -1;//上次点击的按钮的id

    public static void fastClick(final View view, final View.OnClickListener clickListener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Example: two taps on one button 600 ms apart. The second tap is dropped under
                // the 1000 ms limit, and lastClickTime keeps the first tap's time, while
                // lastButtonId is updated either way.
                if (lastButtonId == view.getId()) {
                    long clickTime = System.currentTimeMillis() - lastClickTime;
                    if (clickTime > 1000) {
                        clickListener.onClick(v);
                        lastClickTime = currentTime;
                    }
                } else {
                    clickListener.onClick(v);
                    lastClickTime = currentTime;
                }
                lastButtonId = view.getId();
            }
        });
    }

    public static void fastClick(final View view, final long spaceTime, final View.OnClickListener clickListener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if (lastButtonId == view.getId()) {
                    long clickTime = System.currentTimeMillis() - lastClickTime;
                    if (clickTime > spaceTime) {
                        clickListener.onClick(v);
                        lastClickTime = currentTime;
                    }
                } else {
                    clickListener.onClick(v);
                    lastClickTime = currentTime;
                }
                lastButtonId = view.getId();
            }
        });

    }
}
