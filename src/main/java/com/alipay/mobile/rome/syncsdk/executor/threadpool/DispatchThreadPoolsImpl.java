/*
 * Routes dispatch tasks by business key. Tasks for "CONFIGSDK-NOTIFY" go to a dedicated
 * single-thread scheduled pool, and every other key goes to a TypeOrderThreadPools built with the
 * same core size. Both immediate and periodic submissions first notify the optional monitor under
 * the pool's "sync_"-prefixed name and then pick a pool. The monitor can be set at any time and is
 * skipped while it is null.
 */
package com.alipay.mobile.rome.syncsdk.executor.threadpool;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.rome.syncsdk.executor.DispatchThreadPools;
import com.alipay.mobile.rome.syncsdk.executor.SyncExecutorMonitor;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 消息分发线程池
 *
 */
public class DispatchThreadPoolsImpl implements DispatchThreadPools {
    protected SyncExecutorMonitor monitor;
    protected final TypeOrderThreadPools normalPool;
    /**
     * With a core size of 1, "CONFIGSDK-NOTIFY" tasks run one at a time, separately from whatever
     * the normal pool is running.
     */
    protected final ScheduledExecutorService exclusivePool;
    protected final String name;

    public DispatchThreadPoolsImpl(int coreSize, String poolName) {
        normalPool = new TypeOrderThreadPools(coreSize, poolName);
        exclusivePool = ThreadPoolFactory.newScheduledPool(1, poolName + "-exclusive");
        name = ThreadPoolFactory.threadNamePrefix(poolName);
    }

    /**
     * 线程池执行
     *
     * @param biz      业务类型
     * @param runnable 任务
     */
    @Override
    public void execute(String biz, Runnable runnable) {
        // The monitor is told about the task before it is submitted, so it still hears of it when
        // submission then fails.
        if (null != monitor) {
            monitor.onExecute(name, runnable);
        }
        try {
            if ("CONFIGSDK-NOTIFY".equals(biz)) {
                exclusivePool.execute(runnable);
                LogUtils.d("DispatchThreadPoolsImpl", "execute on exclusive pool for CONFIGSDK-NOTIFY " + runnable);
                return;
            }
            normalPool.execute(biz, runnable);
        } catch (Throwable t) {
            // Any Throwable from submission, such as a rejection, is logged and dropped, and the
            // caller gets no signal.
            LogCatUtil.warn("DispatchThreadPools", "[execute] Exception = " + t.toString());
        }
    }

    /**
     * 周期执行任务
     */
    @Override
    public ScheduledFuture<?> schedulePeriodTask(String biz, Runnable task, int period) {
        if(null != monitor) {
            monitor.onExecute(name, task);
        }
        if ("CONFIGSDK-NOTIFY".equals(biz)) {
            LogUtils.d("DispatchThreadPoolsImpl", "schedule period task on exclusive pool for CONFIGSDK-NOTIFY " + task);
            // Starts at once and repeats every period seconds; unlike execute, errors here reach
            // the caller.
            return exclusivePool.scheduleAtFixedRate(task, 0, period, TimeUnit.SECONDS);
        }
        return normalPool.schedulePeriodTask(biz, task, period);
    }

    /**
     * 设置监控器
     */
    @Override
    public void setMonitor(SyncExecutorMonitor sync) {
        this.monitor = sync;
    }

    /**
     * 获取名称
     */
    @Override
    public String getName() {
        return name;
    }
}
