package com.oblenix.vehicle.bean;

import java.util.List;

/**
 * One result of iFlytek dictation, as Gson reads it: ws holds the words, each with its candidates
 * cw, of which the first is the recognised one. toString gives the recognised text.
 */
public class DictationResult {

    /**
     * ws : [{"bg":0,"cw":[{"sc":0,"w":"你好"}]}]
     */

    private List<WsBean> ws;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (ws != null) {
            for (WsBean word : ws) {
                if (word.cw != null && word.cw.size() > 0) {
                    builder.append(word.cw.get(0).w);
                }
            }
        }
        return builder.toString();
    }

    public static class WsBean {
        private List<CwBean> cw;
    }

    public static class CwBean {
        private String w;
    }
}
