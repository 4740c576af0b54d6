/*
 * Keeps one process-wide list of live activities so a single call can finish them all. Activities
 * add themselves when created and remove themselves when destroyed.
 */
package com.app.mobile.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {

    private static final AppManager instance = new AppManager();

    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 进程由系统管理，不调用System.exit */
    public void exitApp() {
        // The loop runs over a copy, so a removeActivity call made while finishing cannot change
        // the list it is walking.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
