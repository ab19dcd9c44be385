/*
 * Wraps one shared Gson instance that is built to also write NaN and infinite floating-point
 * values. It converts between objects and JSON text. The two fromJson overloads return null for
 * null or empty input and for malformed JSON instead of throwing, while getJsonObject does no such
 * checking.
 */
package com.oblenix.vehicle.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonUtils {
    private static Gson gson = new GsonBuilder()
            .serializeSpecialFloatingPointValues().create();

    /**
     * 由Bean转为Json字符串
     *
     * @param object
     *            Bean
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 由Json字符串转为Bean
     *
     * @param str
     *            Json字符串
     * @param cls
     *            目标Class
     */
    public static <T> T fromJson(String str, Class<T> cls) {
        try {
            // TextUtils.isEmpty treats both null and an empty string as empty, so neither reaches
            // Gson.
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            return gson.fromJson(str, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 由Json字符串转为Bean
     *
     * @param str
     *            Json字符串
     * @param type
     *            目标Type
     */
    public static  <T> T fromJson(String str, Type type) {
        try {
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            return gson.fromJson(str, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 由json格式的字符串转为JsonObject
     *
     * @param str
     *            Json格式的字符串
     */
    public static JsonObject getJsonObject(String str) {
        JsonParser parser = new JsonParser();
        // Throws on malformed text, and also when the top-level JSON value is not an object,
        // because getAsJsonObject requires an object.
        return parser.parse(str).getAsJsonObject();
    }

}
