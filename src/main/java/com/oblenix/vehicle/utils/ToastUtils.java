/*
 * Shows toasts through one reused Toast built on the application context. A new message replaces
 * the text and duration of that same toast instead of creating another.
 */
package com.oblenix.vehicle.utils;

import android.widget.Toast;

import com.oblenix.vehicle.appliction.MyAppliction;

public class ToastUtils {
    /**
     * Created on the first call; every later call only updates its text and duration before
     * showing it.
     */
    private static Toast toast ;

    public static void showLongToast(String msg){
        if(toast==null){
            toast = Toast.makeText(MyAppliction.context,msg,Toast.LENGTH_LONG);
        }else{
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void showShortToast(String msg){
        if(toast==null){
            toast = Toast.makeText(MyAppliction.context,msg,Toast.LENGTH_SHORT);
        }else{
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
