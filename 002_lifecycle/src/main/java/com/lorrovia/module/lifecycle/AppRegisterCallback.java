/*
 * Passes Android activity lifecycle callbacks to two singletons. Create and destroy add and remove
 * the activity in AppStackManager, while start and stop drive the foreground tracking in
 * AppLifecycleManager. The resume, pause and save-state callbacks do nothing.
 */
package com.lorrovia.module.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * @des 默认实现注册 APP的生命周期, 管理 APP的全局生命周期事件
 **/
public class AppRegisterCallback implements Application.ActivityLifecycleCallbacks, AppLifecycleListener {

    private AppLifecycleManager appLifecycleManager;
    private AppStackManager appStackManager;

    /**
     * On first use this registers this object as a listener. The first use comes from the first
     * start callback, whose registration is posted before its foreground notice, so this object
     * hears that first notice.
     */
    public AppLifecycleManager getAppLifecycleManager() {
        if (appLifecycleManager == null) {
            appLifecycleManager = AppLifecycleManager.getInstance();
            appLifecycleManager.addListener(this);
        }
        return appLifecycleManager;
    }

    public AppStackManager getAppStackManager() {
        if (appStackManager == null) {
            appStackManager = AppStackManager.getInstance();
        }
        return appStackManager;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        getAppStackManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        getAppLifecycleManager().onActivityShow(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        getAppLifecycleManager().onActivityHide(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        getAppStackManager().removeActivity(activity);
    }


    /**
     * Called for each state notice this object registered for; the body ignores it.
     */
    @Override
    public void appStatue(boolean isShow) {

    }
}
