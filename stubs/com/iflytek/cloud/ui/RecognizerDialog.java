package com.iflytek.cloud.ui;

/*
 * Stand-in for the iFlytek speech SDK's RecognizerDialog (com.iflytek.cloud.ui): dictation. There is
 * no speech recogniser here, so the dialog holds a text field where the words are typed. OK hands
 * them to the listener as dictation results: first the typed text as one word,
 * {"ws":[{"cw":[{"w":"typed text"}]}]} with isLast false, then a closing result without words,
 * {"ws":[]}, with isLast true.
 */

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;

public class RecognizerDialog extends AlertDialog {
    private final EditText mWords;
    private RecognizerDialogListener mListener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        mWords = new EditText(context);
        setView(mWords);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.onResult(new RecognizerResult(result(mWords.getText().toString())), false);
                    mListener.onResult(new RecognizerResult(result(null)), true);
                }
            }
        });
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        mListener = listener;
    }

    /**
     * @param text the one word of the result, or null for a result without words
     */
    private static String result(String text) {
        JsonArray ws = new JsonArray();
        if (text != null) {
            JsonObject word = new JsonObject();
            word.addProperty("w", text);
            JsonArray cw = new JsonArray();
            cw.add(word);
            JsonObject position = new JsonObject();
            position.add("cw", cw);
            ws.add(position);
        }
        JsonObject result = new JsonObject();
        result.add("ws", ws);
        return result.toString();
    }
}
