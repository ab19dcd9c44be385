/*
 * Reads and writes key-value pairs in one private SharedPreferences file named by NAME. putSP and
 * getSP handle strings only. put and get choose the typed setter or getter from the runtime type
 * of the value or of the default. Every write uses commit, which writes to disk synchronously and
 * blocks the calling thread until it finishes.
 */
package com.oblenix.vehicle.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的简单封装
 * 用于存储json串或者经常使用的数据，以便于快速使用。
 */

public class SPUtils {
    //仓库的名字
    public static final String NAME = "config";
    //存值
    public static void putSP(Context context, String key, String value){
        SharedPreferences localSP = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = localSP.edit();
        editor.putString(key,value);
        editor.commit();
    }
    //取值
    public static String getSP(Context context, String key){
        SharedPreferences localSP = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // A missing key comes back as an empty string rather than null.
        return localSP.getString(key,"");
    }
    //删除
    public static void remove(Context context, String key){
        SharedPreferences localSP = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = localSP.edit();
        editor.remove(key);
        editor.commit();
    }
    //存值
    public static void put(Context context, String key, Object object) {
        SharedPreferences localSP = context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = localSP.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double, is stored as its toString text, so reading it back
            // needs get with a String default. A null object reaches this branch and throws
            // NullPointerException.
            editor.putString(key, object.toString());
        }
        editor.commit();
    }
    //取值
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences localSP = context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        // The default's type picks the getter. For example, an Integer default on a key stored as
        // a String makes SharedPreferences throw ClassCastException. A null default, or a type not
        // listed, returns null.
        if (defaultObject instanceof String) {
            return localSP.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return localSP.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Float) {
            return localSP.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return localSP.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return localSP.getBoolean(key, (Boolean) defaultObject);
        }
        return null;
    }
}
