/*
 * Single-method callback through which a dialog hands back its DialogResult.
 */
package com.oblenix.vehicle.utils;

import com.oblenix.vehicle.bean.DialogResult;

public interface DialogCallBackListener {
    void callBack(DialogResult result);
}
