package com.iflytek.cloud;

/*
 * Stand-in for the iFlytek speech SDK's SpeechSynthesizer (com.iflytek.cloud): text to speech.
 * There is no speech engine here; every text given to startSpeaking is recorded, in order, in
 * getSpokenTexts(), the parameters set (voice_name, speed, volume ...) are kept for getParameter,
 * and a listener is told on the main thread that speaking began and completed.
 */

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    private static SpeechSynthesizer sSynthesizer;
    private static final List<String> sSpokenTexts = new ArrayList<>();

    private final Map<String, String> mParameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    /**
     * One synthesizer per process: the first call creates it, later calls return it.
     */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (sSynthesizer == null) {
            sSynthesizer = new SpeechSynthesizer();
        }
        return sSynthesizer;
    }

    /**
     * The texts given to startSpeaking, oldest first (the list itself, shared by the process).
     */
    public static List<String> getSpokenTexts() {
        return sSpokenTexts;
    }

    /**
     * Key "params" with a null value clears all parameters.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            mParameters.clear();
        } else {
            mParameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return mParameters.get(key);
    }

    /**
     * @return 0, success
     */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        synchronized (sSpokenTexts) {
            sSpokenTexts.add(text);
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakBegin();
                    listener.onCompleted(null);
                }
            });
        }
        return 0;
    }
}
