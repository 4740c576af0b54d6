/*
 * Application object that keeps a static reference to itself for code without a Context and holds
 * the process-wide mainActivityAlive flag. Any stored token counts as being logged in.
 */
package com.mibevia.app.base;

import android.app.Application;

import com.app.mobile.base.util.SpUtils;

public class MinxinApplication extends Application {

    public static boolean mainActivityAlive;

    private static MinxinApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MinxinApplication getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        // SpUtils.put with null removes the token, which makes this false again.
        return SpUtils.get(this, "token", null) != null;
    }
}
