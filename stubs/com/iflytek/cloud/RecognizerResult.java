package com.iflytek.cloud;

/*
 * Stand-in for the iFlytek speech SDK's RecognizerResult (com.iflytek.cloud): one dictation result
 * as JSON, {"ws":[{"cw":[{"w":"word"}]}, ...]}.
 */
public class RecognizerResult {
    private final String mResultString;

    public RecognizerResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
