package com.iflytek.cloud;

/*
 * Stand-in for the iFlytek speech SDK's SpeechError (com.iflytek.cloud): an error code with its
 * description.
 */
public class SpeechError {
    private final int mErrorCode;
    private final String mDescription;

    public SpeechError(int errorCode, String description) {
        mErrorCode = errorCode;
        mDescription = description;
    }

    /**
     * @param withCode whether the error code is appended to the description
     */
    public String getPlainDescription(boolean withCode) {
        return withCode ? mDescription + " (" + mErrorCode + ")" : mDescription;
    }
}
