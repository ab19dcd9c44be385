package com.oblenix.dialogutils.bean;

/**
 * Result of a dialog: code 0 confirmed, 1 cancelled, with the text it returns.
 */
public interface StringCallBackListener {
    void callBack(int code, String result);
}
