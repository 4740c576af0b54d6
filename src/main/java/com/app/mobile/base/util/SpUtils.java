/*
 * Reads and writes one private preferences file. The typed accessor is chosen from the runtime
 * type of the value on write, or of the default on read, so callers must read with a default of
 * the type they stored.
 */
package com.app.mobile.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("mibevia", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Anything that is neither Integer nor Boolean is cast to String. A null value writes
            // a null string, which SharedPreferences treats as removing the key, and any other
            // type throws ClassCastException.
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp(context).getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp(context).getBoolean(key, (Boolean) defaultValue);
        }
        // A null default also lands here, so get(context, key, null) reads a string and returns
        // null when the key is missing.
        return sp(context).getString(key, (String) defaultValue);
    }
}
