/*
 * Callback for a request that ends with either a result string or an error message.
 */
package com.oblenix.vehicle.httpUtils.listener;

public interface MessageListener {
    void onSuccess(String result);
    void onError(String msg);
}
