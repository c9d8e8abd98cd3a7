/*
 * Lazily creates one shared holder of a fixed pool of three worker threads and hands background
 * work to it; work sent while all three threads are busy waits in the pool's queue.
 */
package com.velmenix.health;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理：耗时任务放到后台线程执行
 */
public class ThreadManager {

    private static ThreadManager sInstance;

    private final ExecutorService mLongPool = Executors.newFixedThreadPool(3);

    private ThreadManager() {
    }

    /**
     * Synchronized, so two threads that ask first at the same moment can't each create their own
     * instance and pool.
     */
    public static synchronized ThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadManager();
        }
        return sInstance;
    }

    /**
     * 执行耗时任务
     */
    public void executeLongTask(Runnable r) {
        mLongPool.execute(r);
    }
}
