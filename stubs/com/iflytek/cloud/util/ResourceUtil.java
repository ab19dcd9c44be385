package com.iflytek.cloud.util;

/*
 * Stand-in for the iFlytek speech SDK's ResourceUtil (com.iflytek.cloud.util): names where a speech
 * resource file lies. An assets file is named by the platform's asset URL.
 */

import android.content.Context;

public class ResourceUtil {

    public enum RESOURCE_TYPE {
        assets
    }

    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return "file:///android_asset/" + path;
    }
}
