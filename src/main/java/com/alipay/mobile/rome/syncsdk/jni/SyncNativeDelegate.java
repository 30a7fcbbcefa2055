/*
 * Holds calls into native sync code until the native library reports it has loaded. A lazily
 * created singleton keeps a ready flag, a queue of deferred tasks and a one-shot diagnosis flag.
 * execute runs a task directly once the flag is set and queues it otherwise, while initialize
 * arranges for drainBacklog to set the flag and run the queue once. executeSync never queues and
 * throws while the flag is unset.
 */
package com.alipay.mobile.rome.syncsdk.jni;

import com.alipay.mobile.common.transport.utils.APNetworkStartupUtil;
import com.alipay.mobile.common.transport.utils.ExtendedAPNetworkStartupListener;
import com.alipay.mobile.rome.syncsdk.config.SwitchStrategy;
import com.alipay.mobile.rome.syncsdk.util.DiagnoseInfo;
import com.alipay.mobile.rome.syncsdk.util.DiagnoseItem;
import com.alipay.mobile.rome.syncsdk.util.ErrorCode;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 调用 {@link SyncControlInner} 的function前需要
 * 确保 bifrost底层库 已经加载完毕,
 * 本类用来保证功能调用的安全性 (待初始化完毕后再执行,
 * 初始化期间要调用的function先放入队列中暂存)
 */
public class SyncNativeDelegate {
    /**
     * Goes from false to true once and never back; it is read without a lock on fast paths but
     * changed only under the class lock.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Guarded by the class lock and set to null after draining; enqueue checks the flag first, so
     * it never touches the queue after that.
     */
    private Queue<Runnable> backlog = new LinkedList<Runnable>();
    private final AtomicBoolean diagnosed = new AtomicBoolean(false);

    private SyncNativeDelegate() {
    }

    public static void initialize() {
        // The listener is registered before the load check, so a load that finishes between the
        // two still triggers a drain; if both fire, the compare-and-set lets only one through.
        APNetworkStartupUtil.registerNetworkStartupListener(new ExtendedAPNetworkStartupListener() {
            @Override
            public void afterBifrostLoadSuccess() {
                drainBacklog();
            }
        });
        if (APNetworkStartupUtil.isBifrostLoadSuccess()) {
            drainBacklog();
        }
    }

    private static void drainBacklog() {
        // 已初始化的无需继续重复操作
        if (InstanceHolder.INSTANCE.initialized.get()) {
            return;
        }
        final Queue<Runnable> backlog;
        synchronized (SyncNativeDelegate.class) {
            // The flag and the queue are swapped under the same lock that enqueue uses, so no task
            // can be added after the snapshot is taken.
            if (!InstanceHolder.INSTANCE.initialized.compareAndSet(false, true)) {
                return;
            }
            LogUtils.i("SyncNativeDelegate", "initialize native delegate success");
            backlog = InstanceHolder.INSTANCE.backlog;
            InstanceHolder.INSTANCE.backlog = null;
        }
        LogUtils.i("SyncNativeDelegate", "start execute backlog tasks [task_num=" + backlog.size() + "]");
        // Tasks run in arrival order on the draining thread, outside the lock; an exception from
        // one stops the rest.
        for (Runnable task : backlog) {
            task.run();
        }
        LogUtils.i("SyncNativeDelegate", "end execute backlog tasks");
    }

    public static void execute(Runnable runnable) {
        InstanceHolder.INSTANCE.enqueueOrRun(runnable);
    }

    public static <T> T executeSync(Callable<T> callable) {
        try {
            if (!InstanceHolder.INSTANCE.initialized.get()) {
                throw new Exception("SyncNativeDelegate not initialized");
            }
            return callable.call();
        } catch (Throwable t) {
            // Any Throwable, checked ones included, is rethrown as it is without being wrapped.
            throw rethrow(t);
        }
    }

    public static void executeSync(Runnable runnable) {
        try {
            if (!InstanceHolder.INSTANCE.initialized.get()) {
                throw new Exception("SyncNativeDelegate not initialized");
            }
            runnable.run();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reads the flag without the lock first; enqueue checks it again under the lock, so a drain
     * that finishes in between ends in a direct run at the bottom.
     */
    private void enqueueOrRun(Runnable runnable) {
        // 已完成初始化, 直接执行
        if (initialized.get()) {
            runnable.run();
            return;
        }
        // 初始化过程中, 加入队列暂缓执行
        boolean temporarilySuspension = false;
        synchronized (SyncNativeDelegate.class) {
            temporarilySuspension = enqueue(runnable);
        }
        if (temporarilySuspension) {
            return;
        }
        runnable.run();
    }

    private boolean enqueue(Runnable runnable) {
        if (initialized.get()) {
            return false;
        }
        backlog.add(runnable);
        int backlogSize = backlog.size();
        // Example: the 255th queued task only logs a warning; from the 256th on, the task is still
        // queued, but the downgrade switch is turned on.
        if (backlogSize < 256) {
            LogUtils.w("SyncNativeDelegate", "delegate not initialized, task temporarily suspended [task_num=" + backlogSize + "]");
            return true;
        }

        LogUtils.e("SyncNativeDelegate", "delegate not initialized, task queue reach limit [task_num=" + backlogSize + "][limit=" + 64 + "]");
        // 开启降级开关
        SwitchStrategy.setDowngradeSwitch(true);
        // The diagnostic report goes out at most once for this instance, however many tasks pass
        // the limit.
        if (!diagnosed.compareAndSet(false, true)) {
            return true;
        }

        // 上报诊断信息
        new DiagnoseInfo().setType(DiagnoseItem.ITEM_TYPE_SERVICE)
                .setParam(DiagnoseItem.ITEM_COMMON_PARAM_APP_NAME, SyncLinkInfo.getAppName())
                .setParam(DiagnoseItem.ITEM_COMMON_PARAM_EXT_INFO, "INIT FAILED")
                .setParam(DiagnoseItem.ITEM_COMMON_PARAM_ERR_CODE, String.valueOf(ErrorCode.NATIVE_DELEGATE_INITIALIZE_FAIL.getErrCode()))
                .setParam(DiagnoseItem.ITEM_COMMON_PARAM_ERR_MSG, ErrorCode.NATIVE_DELEGATE_INITIALIZE_FAIL.getErrMsg())
                .logError();

        return true;
    }

    // 不声明受检异常地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the cast never fails and the original
        // Throwable leaves unchanged; the return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    /**
     * Holds the single instance, created on first use of the holder under the JVM's
     * class-initialization rules.
     */
    private static final class InstanceHolder {
        static final SyncNativeDelegate INSTANCE = new SyncNativeDelegate();
    }
}
