/*
 * Tracks whether the app has a shown activity and tells registered listeners when that changes.
 * Activity start and stop calls update a weak reference to the latest shown activity, and that
 * reference decides the shown flag. A change posts a NOTICE message to the main-thread handler: at
 * once for foreground, after a delay for background. The handler both delivers notices and applies
 * listener changes, so the listener set is only touched on the main thread.
 */
package com.lorrovia.module.lifecycle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @des app的生命周期监听
 **/
public class AppLifecycleManager {

    /**
     * Default background delay in milliseconds: 5 * 1000 = 5000.
     */
    private static final long MIN_NOTICE_SECOND = 5 * 1000L;

    public final static int NOTICE = 2048;

    private final Handler handler;

    private AppLifecycleManager() {
        // isAppShow is read when the message is handled, so listeners get the state current at
        // delivery.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == NOTICE) {
                    notifyListeners(isAppShow);
                } else super.handleMessage(msg);
            }
        };
    }

    /**
     * The holder class creates the single instance on the first getInstance call.
     */
    private static class INSTANCE {
        static AppLifecycleManager INSTANCE = new AppLifecycleManager();
    }

    public static AppLifecycleManager getInstance() {
        return INSTANCE.INSTANCE;
    }

    /**
     * Weak, so a stopped activity is not kept alive here; null means no activity is tracked.
     */
    private Reference<Activity> mForegroundActivity;

    private final Set<AppLifecycleListener> mListeners = new HashSet<>();
    private final AtomicBoolean isAppShow = new AtomicBoolean(false);
    private long minSecond = MIN_NOTICE_SECOND;

    /**
     * 设置进入后台多久后，才通知进入后台的事件
     *
     * @param second 秒数, 小于等于0时使用5秒
     */
    public void setBackgroundNoticeSecond(int second) {
        // Example: 3 gives 3000 ms, while 0 or -2 give 5000 ms. A background notice already queued
        // keeps its old delay.
        if (second <= 0) second = 5;
        minSecond = second * 1000L;
    }


    public void onActivityShow(Activity activity) {
        if (mForegroundActivity != null)
            mForegroundActivity.clear();
        // Only the newest shown activity is tracked; it replaces the earlier one.
        mForegroundActivity = new WeakReference<>(activity);
        determineAppForegroundState();
    }

    public void onActivityHide(Activity activity) {
        if (mForegroundActivity != null) {
            Activity ref = mForegroundActivity.get();
            // Only the tracked activity's stop clears it: if A starts, then B starts, then A
            // stops, B stays tracked and the app stays shown.
            if (activity == ref) {
                mForegroundActivity.clear();
                mForegroundActivity = null;
            }
        }

        determineAppForegroundState();
    }

    public boolean isAppInForeground() {
        return isAppShow.get();
    }

    private void determineAppForegroundState() {
        boolean oldAppShow = isAppShow.get();
        // Shown only while a tracked activity exists and has not been garbage-collected.
        isAppShow.set(mForegroundActivity != null && mForegroundActivity.get() != null);
        // Only a real change schedules a notice, so repeated shows send nothing new.
        if (oldAppShow != isAppShow.get()) {
            validateThenNotifyListeners();
        }
    }

    public void addListener(AppLifecycleListener listener) {
        // Posted, so the listener takes effect only after the handler runs this. A listener that
        // calls this from appStatue therefore never changes the set mid-iteration. Adding the same
        // listener twice has no effect.
        handler.post(() -> mListeners.add(listener));
    }

    public void removeListener(AppLifecycleListener listener) {
        handler.post(() -> mListeners.remove(listener));
    }

    public void clearListener() {
        handler.post(mListeners::clear);
    }

    private void notifyListeners(AtomicBoolean statue) {
        boolean curr = statue.get();
        for (AppLifecycleListener mListener : mListeners) {
            mListener.appStatue(curr);
        }
    }

    // 状态在通知发出前又切换回来时, 取消待发的通知; 进入后台的通知延迟发送
    private void validateThenNotifyListeners() {
        // A pending notice means the state flipped back before delivery. Example: going to
        // background at 0 s queues a notice for 5 s; coming back at 2 s removes it, and neither
        // change is reported.
        if (handler.hasMessages(NOTICE)) handler.removeMessages(NOTICE);
        else {
            if (isAppShow.get()) {
                handler.sendEmptyMessage(NOTICE);
            } else {
                handler.sendEmptyMessageDelayed(NOTICE, minSecond);
            }
        }
    }

}
