package com.iflytek.cloud;

/*
 * Stand-in for the iFlytek speech SDK's InitListener (com.iflytek.cloud): told the outcome of
 * creating a speech component, 0 meaning success.
 */
public interface InitListener {
    void onInit(int code);
}
