/*
 * Writes each message to the Android log under one tag and also buffers it, so takeLines can hand
 * over all collected text and start a new buffer.
 */
package com.app.mobile.base.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "mibevia";

    private static final StringBuilder lines = new StringBuilder();

    public static void verbose(String msg) {
        Log.v(TAG, msg);
        keep(msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
        keep(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
        keep(msg);
    }

    private static synchronized void keep(String msg) {
        lines.append(msg).append('\n');
    }

    /**
     * keep and takeLines share the class lock, so no line can be appended between reading the
     * buffer and resetting it.
     */
    public static synchronized String takeLines() {
        String taken = lines.toString();
        lines.setLength(0);
        return taken;
    }
}
