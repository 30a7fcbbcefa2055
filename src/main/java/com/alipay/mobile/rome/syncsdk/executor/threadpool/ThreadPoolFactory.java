/*
 * Builds the executors used by the thread-pool classes. Their threads are named from "sync_" plus
 * the pool name and a counter, and idle core threads exit after 10 seconds.
 */
package com.alipay.mobile.rome.syncsdk.executor.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工厂
 *
 */
public final class ThreadPoolFactory {
    static ThreadPoolExecutor newSingleThreadPool(String poolName) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                1,
                1,
                10,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(poolName));
        // With core and max both 1 and an unbounded queue, tasks run one at a time in order; the
        // lone thread dies after 10 idle seconds and is recreated for the next task.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    static ScheduledThreadPoolExecutor newScheduledPool(int coreSize, String poolName) {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(
                coreSize,
                new NamedThreadFactory(poolName));
        // Set before allowCoreThreadTimeOut, which rejects a zero keep-alive.
        executor.setKeepAliveTime(10, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    static String threadNamePrefix(String poolName) {
        // For example, "send" gives "sync_send", and threads become "sync_send1", "sync_send2" and
        // so on.
        return "sync_" + poolName;
    }

    /**
     * 默认的线程工厂
     */
    private static final class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        /**
         * Captured once, from the thread that builds the factory, and used for every thread it
         * creates.
         */
        private final ThreadGroup group = Thread.currentThread().getThreadGroup();
        private final String namePrefix;

        NamedThreadFactory(String poolName) {
            this.namePrefix = threadNamePrefix(poolName);
        }

        @Override
        public final Thread newThread(Runnable r) {
            Thread thread = new Thread(group, r, namePrefix + threadCounter.getAndIncrement(), 0);

            // A new thread inherits daemon status and priority from the thread that calls
            // newThread, so both are reset to fixed values here.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }

            return thread;
        }
    }
}
