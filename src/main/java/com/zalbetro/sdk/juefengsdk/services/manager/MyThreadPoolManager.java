/*
 * One shared pool of exactly three threads with an unbounded queue, so at most three downloads run
 * at once while the rest wait in order.
 */
package com.zalbetro.sdk.juefengsdk.services.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The pool that downloads run on.
 */
public class MyThreadPoolManager {
    private static final MyThreadPoolManager instance = new MyThreadPoolManager();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public static MyThreadPoolManager getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Takes a task that has not started off the pool; a running one goes on.
     */
    public void cancel(Runnable task) {
        if (task != null) {
            // Removal needs the very Runnable object that was passed to execute; a null task is
            // ignored.
            executor.remove(task);
        }
    }
}
