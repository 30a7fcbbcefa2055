/*
 * Schedules sender commands on one scheduled pool and records each returned future against its
 * Runnable in one of two maps: one for one-shot delayed commands and one for fixed-rate periodic
 * ones. The maps let callers cancel or query a command by the Runnable alone, matching by identity
 * or equals. Each map is guarded by its own monitor. Finished futures are pruned lazily, only when
 * a map holds more than 15 entries during an insert or a cancel.
 */
package com.alipay.mobile.rome.syncsdk.executor.threadpool;

import com.alipay.mobile.rome.syncsdk.executor.SenderThreadPool;
import com.alipay.mobile.rome.syncsdk.executor.SyncExecutorMonitor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 发送端线程池
 *
 */
public final class SenderThreadPoolImpl implements SenderThreadPool {
    private final ScheduledThreadPoolExecutor executor;
    /**
     * Future-to-command map for one-shot commands; since pruning is lazy, entries here may already
     * be done.
     */
    private final HashMap<ScheduledFuture, Runnable> delayCommands;
    private final HashMap<ScheduledFuture, Runnable> periodCommands;
    private final String name;
    private SyncExecutorMonitor monitor;

    public SenderThreadPoolImpl(int coreSize, String poolName) {
        executor = ThreadPoolFactory.newScheduledPool(coreSize, poolName);
        delayCommands = new HashMap<>();
        periodCommands = new HashMap<>();
        name = ThreadPoolFactory.threadNamePrefix(poolName);
    }

    @Override
    public final void scheduleDelayCommand(Runnable command, long delay) {
        if (null != monitor) {
            monitor.onExecute(name, command);
        }
        // The future is stored after scheduling, so a short delay can finish the command before it
        // is recorded; that entry is then just a done entry left for a later purge.
        final ScheduledFuture schedule = executor.schedule(command, delay, TimeUnit.MILLISECONDS);
        synchronized (delayCommands) {
            delayCommands.put(schedule, command);
            purgeDone(delayCommands);
        }
    }

    @Override
    public final void schedulePeriodCommand(Runnable command, long interval) {
        if (null != monitor) {
            monitor.onExecute(name, command);
        }
        // No initial delay: the first run is queued right away and then repeats every interval
        // milliseconds.
        final ScheduledFuture schedule = executor.scheduleAtFixedRate(command, 0, interval, TimeUnit.MILLISECONDS);
        synchronized (periodCommands) {
            periodCommands.put(schedule, command);
            purgeDone(periodCommands);
        }
    }

    @Override
    public final boolean cancel(Runnable command) {
        // Both maps are searched through two separate calls, so the second search runs even when
        // the first already found a match.
        boolean isRemove = cancelMatching(periodCommands, command);
        boolean isRemove2 = cancelMatching(delayCommands, command);
        return isRemove || isRemove2;
    }

    @Override
    public final boolean cancelDelayCommand(Runnable command) {
        return cancelMatching(delayCommands, command);
    }

    @Override
    public final boolean cancelPeriodCommand(Runnable command) {
        return cancelMatching(periodCommands, command);
    }

    @Override
    public final boolean hasPeriodCommand(Runnable command) {
        return containsRunnable(periodCommands, command);
    }

    @Override
    public final boolean hasCommand(Runnable command) {
        // Looks only at the delayed map; periodic commands are checked with hasPeriodCommand.
        return containsRunnable(delayCommands, command);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setMonitor(SyncExecutorMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * 扫描清理已执行的任务
     * 当任务数>15时会触发清理
     *
     * @param currentMap 对应任务Map
     */
    private static void purgeDone(HashMap<ScheduledFuture, Runnable> currentMap) {
        // The size check runs before taking the lock; callers already hold the map's monitor, and
        // the nested synchronized re-enters it. Example: 16 entries with 10 done leave 6, while 15
        // entries are left untouched even if all are done.
        if (currentMap.size() <= 15) {
            return;
        }
        synchronized (currentMap) {
            // 清理无效的任务
            Iterator<Entry<ScheduledFuture, Runnable>> iterator = currentMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<ScheduledFuture, Runnable> entry = iterator.next();
                if (entry.getKey().isDone()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 取消对应任务的执行
     *
     * @param currentMap 对应任务Map
     * @param task       要移除的命令
     */
    private static boolean cancelMatching(HashMap<ScheduledFuture, Runnable> currentMap, Runnable task) {
        if (currentMap.isEmpty()) {
            return false;
        }
        // Becomes true once any live future whose command matches is cancelled; every such match
        // is cancelled, not only the first, and entries that are already done never count.
        boolean result = false;
        // 任务数超过15时, 遍历中同时清理已完成的任务
        int maxSize = 15;
        boolean isPurge = (currentMap.size() > maxSize);
        synchronized (currentMap) {
            Set<Entry<ScheduledFuture, Runnable>> entrySet = currentMap.entrySet();
            if (isPurge) {
                Iterator<Entry<ScheduledFuture, Runnable>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Entry<ScheduledFuture, Runnable> entry = iterator.next();
                    ScheduledFuture key = entry.getKey();
                    Runnable value = entry.getValue();
                    if (!key.isDone()) {
                        if (task == value || value.equals(task)) {
                            // cancel(false) lets a run already in progress finish and only stops
                            // pending or later runs.
                            key.cancel(false);
                            result = true;
                        }
                    }
                    // Checked after the cancel, so an entry cancelled just above is now done and
                    // is removed in the same pass.
                    if (key.isDone()) {
                        iterator.remove();
                    }
                }
            } else {
                // At 15 entries or fewer nothing is removed, so done entries stay until a later
                // insert or cancel finds the map larger.
                for (Entry<ScheduledFuture, Runnable> entry : entrySet) {
                    ScheduledFuture key = entry.getKey();
                    Runnable value = entry.getValue();
                    if (!key.isDone()) {
                        if (task == value || value.equals(task)) {
                            key.cancel(false);
                            result = true;
                        }
                    }
                }
            }
            return result;
        }
    }

    /**
     * 指定队列中是否含有对应未完成的任务
     *
     * @param currentMap 对应任务Map
     * @param task       要查找的命令
     */
    private static boolean containsRunnable(HashMap<ScheduledFuture, Runnable> currentMap, Runnable task) {
        if (currentMap.isEmpty()) {
            return false;
        }
        boolean result = false;
        synchronized (currentMap) {
            Set<Entry<ScheduledFuture, Runnable>> entrySet = currentMap.entrySet();
            for (Entry<ScheduledFuture, Runnable> objectRunnableEntry : entrySet) {
                Entry entry = objectRunnableEntry;
                ScheduledFuture key = (ScheduledFuture) entry.getKey();
                Runnable value = (Runnable) entry.getValue();
                // A match counts only while its future is still live, so finished or cancelled
                // entries not yet purged give false.
                if (task == value || value.equals(task)) {
                    if (!key.isDone()) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }
}
