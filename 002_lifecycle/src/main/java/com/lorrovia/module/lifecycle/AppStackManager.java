/*
 * Keeps one process-wide stack of weak references to activities, built lazily by the holder class
 * on first getInstance(); entries are pushed on top and removed by identity, so the stack itself
 * never keeps an activity alive.
 */
package com.lorrovia.module.lifecycle;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * @des app的 Activity 栈, 以弱引用持有 Activity
 **/
public class AppStackManager {

    private final Stack<Reference<Activity>> activityStack = new Stack<>();

    private AppStackManager() {
    }

    private static class INSTANCE {
        static AppStackManager INSTANCE = new AppStackManager();
    }

    public static AppStackManager getInstance() {
        return INSTANCE.INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.push(new WeakReference<>(activity));
    }

    public void removeActivity(Activity activity) {
        // Counting down keeps the indices still to visit valid after remove(i) shifts later
        // entries left.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).get() == activity) {
                activityStack.remove(i);
            }
        }
    }
}
