/*
 * Process-wide split-mode switch, false until some code sets it.
 */
package com.mibevia.app.utils;

public class AppConfig {

    public static boolean isSplitMode = false;
}
