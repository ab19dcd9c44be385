package com.iflytek.cloud;

/*
 * Stand-in for the iFlytek speech SDK's SynthesizerListener (com.iflytek.cloud): the callbacks of
 * one text being spoken. The stand-in synthesizer calls onSpeakBegin and onCompleted.
 */

import android.os.Bundle;

public interface SynthesizerListener {
    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    /**
     * @param error null when the text was spoken
     */
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
