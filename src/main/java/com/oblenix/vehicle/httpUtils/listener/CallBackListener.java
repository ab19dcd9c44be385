/*
 * Callback for HTTP work that reports errors, progress against a total, and the final result.
 */
package com.oblenix.vehicle.httpUtils.listener;

public interface CallBackListener {
    void onError(String msg);

    void onProgress(long progress, long total);

    void finish(String result);
}
