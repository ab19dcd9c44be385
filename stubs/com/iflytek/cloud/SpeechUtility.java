package com.iflytek.cloud;

/*
 * Stand-in for the iFlytek speech SDK's SpeechUtility (com.iflytek.cloud): the SDK's set-up. No
 * speech service is reached; the utility only keeps the parameters it was created with.
 */

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility sUtility;

    private final String mParams;

    private SpeechUtility(String params) {
        mParams = params;
    }

    /**
     * @param params "key=value" pairs separated by ","
     */
    public static SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(params);
        return sUtility;
    }
}
