/*
 * Sets the remembered tab back to the first tab before exit.
 */
package com.mibevia.app.utils;

public class AppExitUtils {

    /** 进程比Activity活得久，退出前恢复全局静态状态 */
    public static void prepareExit() {
        TabSwitchUtils.setCurrentTab(0);
    }
}
