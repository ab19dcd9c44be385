package com.oblenix.vehicle.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Mobile network information.
 */
public class NetUtils {

    /**
     * The SIM's operator name, or "无Sim卡" when no ready SIM is present.
     */
    public static String getSubscriptionOperatorType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "无Sim卡";
        }
        return telephonyManager.getSimOperatorName();
    }
}
