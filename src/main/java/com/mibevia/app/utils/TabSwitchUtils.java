package com.mibevia.app.utils;

/**
 * Remembers the current tab index in a static field that outlives activities.
 */
public class TabSwitchUtils {

    private static int currentTab;

    public static void setCurrentTab(int tab) {
        currentTab = tab;
    }

    public static int getCurrentTab() {
        return currentTab;
    }
}
