/*
 * Callback that receives the app's shown (true) or hidden (false) state.
 */
package com.lorrovia.module.lifecycle;

public interface AppLifecycleListener {

    void appStatue(boolean isShow);
}
