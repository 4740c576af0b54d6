// Stand-in for Umeng push, a service that can't be had here: it logs whether push is on or off.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * This stub only logs, whereas Umeng's enable turns on push delivery.
     */
    public void enable() {
        Log.i("PushAgent", "push on");
    }

    public void disable() {
        Log.i("PushAgent", "push off");
    }
}
