/*
 * Fetches user info for the stored token from AppServer and saves it under user_info. It then
 * calls the optional callback, all on the calling thread before returning.
 */
package com.mibevia.app.utils;

import android.content.Context;

import com.app.mobile.base.util.SpUtils;
import com.mibevia.app.api.AppServer;
import com.mibevia.app.base.MinxinApplication;

public class UserInfoSync {

    public interface Callback {
        void onSynced();
    }

    public static void syncUserInfo() {
        syncUserInfoWithCallback(null);
    }

    public static void syncUserInfoWithCallback(Callback callback) {
        // MinxinApplication.onCreate must already have run, because getInstance returns null
        // before then.
        Context context = MinxinApplication.getInstance();
        String token = (String) SpUtils.get(context, "token", null);
        SpUtils.put(context, "user_info", AppServer.getUserInfo(token));
        if (callback != null) {
            callback.onSynced();
        }
    }
}
