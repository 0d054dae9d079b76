/*
 * Key-value settings in the private SharedPreferences file config, reached through CApplication so
 * callers pass no Context.
 */
package com.hfd.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hfd.common.CApplication;

public class SPUtils {
    private static SharedPreferences preferences() {
        return CApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = preferences().edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Anything not Boolean is stored as its toString text, so setParam with userNumber and
            // 42 is read back as the String 42.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    public static Object getParam(String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return preferences().getBoolean(key, (Boolean) defaultObject);
        }
        // The default's type picks the getter, so a String default on a key stored as Boolean
        // throws ClassCastException.
        return preferences().getString(key, defaultObject.toString());
    }

    public static void clearAll() {
        preferences().edit().clear().apply();
    }
}
