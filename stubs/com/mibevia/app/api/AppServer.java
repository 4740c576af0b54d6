// Stand-in for the app's back-end server (sign-in, user info, log collection), which can't be had
// here: it keeps what the app sends it in memory.
package com.mibevia.app.api;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppServer {

    private static final Map<String, String> phonesByToken = new HashMap<String, String>();

    public static synchronized String login(String phone) {
        String token = UUID.randomUUID().toString();
        phonesByToken.put(token, phone);
        return token;
    }

    public static synchronized String getUserInfo(String token) {
        return phonesByToken.get(token);
    }

    public static void uploadLog(String log) {
        Log.i("AppServer", log);
    }
}
