/*
 * Runs each registered business dispatch interceptor's preHandle on a sync message and times each
 * call. preHandle fetches the interceptor list from SyncDispatchInterceptorRegister and asks
 * shouldIntercept whether the message qualifies. If it does, the interceptors run in list order.
 * An exception from one interceptor is logged and the loop goes on. Calls taking over 50 ms are
 * logged, and calls over 2000 ms are also reported under "syncholdon". All callers share one
 * instance obtained through getInstance.
 */
package com.alipay.mobile.rome.syncservice.sync.holdon;

import android.os.SystemClock;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.rome.syncsdk.SyncConfigStrategy;
import com.alipay.mobile.rome.syncsdk.config.DispatchVipWhitelistManager;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncservice.monitor.SyncStatReporter;
import com.alipay.mobile.rome.syncservice.sync.interceptor.SyncDispatchInterceptor;
import com.alipay.mobile.rome.syncservice.sync.interceptor.SyncDispatchInterceptorAdapter;
import com.alipay.mobile.rome.syncservice.sync.interceptor.SyncDispatchInterceptorRegister;
import com.alipay.mobile.rome.syncservice.sync.priority.SyncPriorityChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据下发前依次调用已注册业务拦截器的 preHandle，并记录耗时
 */
public class DispatchHoldOnInterceptor extends SyncDispatchInterceptorAdapter {
    private static final String TAG_INTERCEPT_OBSERVABLE = "SyncDispatchInterceptorObservable";

    /**
     * 懒汉式单例
     */
    private static DispatchHoldOnInterceptor instance;

    /**
     * The first check skips locking once the instance exists; the second check, under the class
     * lock, stops two threads that race past the first check from each constructing an object.
     */
    public static DispatchHoldOnInterceptor getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (DispatchHoldOnInterceptor.class) {
            if (instance != null) {
                return instance;
            }
            instance = new DispatchHoldOnInterceptor();
            return instance;
        }
    }

    private DispatchHoldOnInterceptor() {

    }

    @Override
    public void preHandle(SyncMessage msg) {
        List<SyncDispatchInterceptor> bizInterceptors = SyncDispatchInterceptorRegister.getInstance().refCallbackList();
        if (!shouldIntercept(bizInterceptors, msg))
            return;

        try {
            // Null entries in the list are skipped rather than ending the loop.
            for (int i = 0; i < bizInterceptors.size(); i++) {
                SyncDispatchInterceptor interceptor = bizInterceptors.get(i);
                if (interceptor == null)
                    continue;

                long start = SystemClock.elapsedRealtime();
                // The catch is per interceptor so a throwing business interceptor does not stop
                // the ones after it. The finally block measures and reports the time even when the
                // call throws.
                try {
                    interceptor.preHandle(msg);

                } catch (Throwable e) {
                    LogUtils.e(TAG_INTERCEPT_OBSERVABLE, "[preHandle] Biz exception = " + e.toString(), e);

                } finally {
                    // For example, a cost of 2300 ms triggers both the info log and the stat
                    // report, 60 ms only the log, and 50 ms or less neither.
                    long cost = SystemClock.elapsedRealtime() - start;
                    if (cost > 50) {
                        LogUtils.i(TAG_INTERCEPT_OBSERVABLE, "[preHandle]  Cost = " + cost
                                + ", interceptor name = " + interceptor.getClass().getSimpleName()
                                + ", biz = " + msg.biz);
                    }
                    // 超过 2 秒的业务拦截上报
                    if (cost > 2 * 1000) {
                        Map<String, String> extraMap = new HashMap<String, String>(1);
                        extraMap.put("owner", interceptor.getClass().getSimpleName());
                        SyncStatReporter.report("syncholdon", String.valueOf(cost), msg.biz, extraMap);
                    }
                }
            }
        } catch (Throwable e) {
            // This catches failures outside a single interceptor call, such as from list access,
            // logging or reporting, so preHandle never throws to its caller.
            LogUtils.e(TAG_INTERCEPT_OBSERVABLE, "[preHandle] Exception = " + e.toString(), e);
        }
    }

    /**
     * Returns true only when all checks pass. A null or empty list returns false without logging,
     * while each other rejection logs its reason.
     */
    private static boolean shouldIntercept(List<SyncDispatchInterceptor> bizInterceptors, SyncMessage msg) {
        if (bizInterceptors == null || bizInterceptors.isEmpty())
            return false;

        if (msg == null) {
            LogUtils.i(TAG_INTERCEPT_OBSERVABLE, "[preCheck] msg object is null, no intercept.");
            return false;
        }

        if (!SyncConfigStrategy.isEnabledDispatchHoldOn()) {
            LogUtils.i(TAG_INTERCEPT_OBSERVABLE, "[preCheck] The DispatchHoldOn feature is disabled.");
            return false;
        }

        if (SyncPriorityChecker.isHighPriority(msg.biz)) {
            LogUtils.i(TAG_INTERCEPT_OBSERVABLE, "[preCheck] High priority biz is " + msg.biz + ", no intercept.");
            return false;
        }

        if (DispatchVipWhitelistManager.getInstance().hasBizVipWhiteList(msg.biz)) {
            LogUtils.i(TAG_INTERCEPT_OBSERVABLE, "[preCheck] " + msg.biz + " is a VIP whitelist , no intercept.");
            return false;
        }

        return true;
    }

}
