package com.oblenix.dialogutils.bean;

/**
 * Receives the content of the row picked in a single-choice dialog.
 */
public interface DialogCallBackListener<T> {
    void callBack(T result);
}
