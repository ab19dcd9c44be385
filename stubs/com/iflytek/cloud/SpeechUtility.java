package com.iflytek.cloud;

/*
 * Stand-in for the iFlytek speech SDK's SpeechUtility (com.iflytek.cloud): the SDK's set-up. No
 * speech service is reached, so the parameters it is created with change nothing.
 */

import android.content.Context;

public class SpeechUtility {
    /**
     * @param params "key=value" pairs separated by ","
     */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
