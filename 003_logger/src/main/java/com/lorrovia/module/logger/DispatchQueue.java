/*
 * Each instance starts its own HandlerThread in the constructor and binds a Handler to that
 * thread's looper. postRunnable only enqueues, so the caller never waits for the work to run.
 */
package com.lorrovia.module.logger;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A background thread of the given name that runs posted runnables one at a time, in order.
 */
public class DispatchQueue {

    private final Handler handler;

    public DispatchQueue(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }
}
