/*
 * Extends the dispatch pools with a third TypeOrderThreadPools for whitelisted business keys, used
 * when scheduling periodic tasks. Immediate tasks still go through the inherited execute
 * unchanged.
 */
package com.alipay.mobile.rome.syncsdk.executor.threadpool;

import android.text.TextUtils;

import com.alipay.mobile.rome.syncsdk.config.DispatchVipWhitelistManager;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * VIP业务分发线程池
 */
public final class VipDispatchThreadPools extends DispatchThreadPoolsImpl {
    private final TypeOrderThreadPools vipPool;

    public VipDispatchThreadPools(int coreSize, String poolName) {
        super(coreSize, poolName);
        vipPool = new TypeOrderThreadPools(coreSize, poolName + "-vip");
    }

    /**
     * 周期执行任务, VIP白名单中的业务使用独立线程池
     */
    @Override
    public final ScheduledFuture<?> schedulePeriodTask(String biz, Runnable task, int period) {
        if(null != monitor) {
            monitor.onExecute(name, task);
        }
        if ("CONFIGSDK-NOTIFY".equals(biz)) {
            LogUtils.d("DispatchThreadPoolsImpl", "schedule period task on exclusive pool for CONFIGSDK-NOTIFY " + task);
            return exclusivePool.scheduleAtFixedRate(task, 0, period, TimeUnit.SECONDS);
        }
        // Same monitor call and "CONFIGSDK-NOTIFY" branch as the parent; only the remaining keys
        // differ, and they are routed through selectPool.
        return selectPool(biz).schedulePeriodTask(biz, task, period);
    }

    /**
     * 获取线程池
     *
     * @param biz 业务标识
     */
    private TypeOrderThreadPools selectPool(String biz) {
        // TextUtils.isEmpty covers both null and the empty string, so neither reaches the
        // whitelist lookup.
        if (TextUtils.isEmpty(biz)) {
            return normalPool;
        }

        // The whitelist is consulted on every call, so changes to it take effect with the next
        // scheduled task.
        if (!DispatchVipWhitelistManager.getInstance().hasBizVipWhiteList(biz)) {
            return normalPool;
        }

        LogUtils.d("DispatchThreadPoolsImpl", "[getTypeOrderThreadPools] Hit vip, biz = " + biz);
        return vipPool;
    }
}
