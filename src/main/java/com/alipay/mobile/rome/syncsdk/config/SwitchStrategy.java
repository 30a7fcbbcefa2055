package com.alipay.mobile.rome.syncsdk.config;

import com.alipay.mobile.rome.syncsdk.SyncConfigStrategy;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Feature gates built on SwitchCenter values. Every cpp gate first requires enableCppSDK(), so the
 * downgrade flag disables all of them at once.
 */
public class SwitchStrategy {

    /**
     * Shared across the process. The error count is never reset.
     */
    private final static AtomicInteger cppErrorCount = new AtomicInteger(0);
    private final static AtomicBoolean downgraded = new AtomicBoolean(false);

    private SwitchStrategy() {
    }

    public static void updateConfig(String config) {
        SwitchCenter.updateConfig(config);
    }

    /**
     * 1. cpp sm enabled
     * 2. cpp sdk enabled
     */
    public static boolean enableCppSDK() {
        // Checked first, so after a downgrade no remote or local switch can re-enable the cpp
        // path.
        if (isDowngrade()) {
            LogUtils.w("SwitchStrategy", "cpp error reach limit, downgrade to java sdk");
            return false;
        }
        // Fetching the instance here ensures the config is loaded on the first gate check, even
        // when the local strategy then says no.
        final SwitchCenter switchCenter = SwitchCenter.getInstance();
        if (!SyncConfigStrategy.enableCppSDK()) {
            return false;
        }
        return switchCenter.getBoolConfig(SwitchKey.ENABLE_CPP_SDK);
    }

    /**
     * 1. cpp sdk enabled
     * 2. database mutex enabled
     */
    public static boolean enableDatabaseMutex() {
        if (!enableCppSDK()) {
            return false;
        }
        return SwitchCenter.getInstance().getBoolConfig(SwitchKey.ENABLE_DATABASE_MUTEX);
    }

    /**
     * 1. cpp sdk enabled
     * 2. cpp dispatch all resource enabled
     * 3. cpp dispatch white list enabled
     *
     * @param value white list entry
     */
    public static boolean enableCppDispatch(String value) {
        if (!enableCppSDK()) {
            return false;
        }
        final SwitchCenter switchCenter = SwitchCenter.getInstance();
        // The "all" switch bypasses the white list entirely.
        if (switchCenter.getBoolConfig(SwitchKey.ENABLE_CPP_DISPATCH_ALL)) {
            return true;
        }
        return switchCenter.isValueInListConfig(SwitchKey.ENABLE_CPP_DISPATCH_WHITE_LIST, value);
    }

    /**
     * 1. cpp sdk enabled
     * 2. cpp process enabled
     */
    public static boolean enableCppProcess() {
        if (!enableCppSDK()) {
            return false;
        }
        return SwitchCenter.getInstance().getBoolConfig(SwitchKey.ENABLE_CPP_PROCESS);
    }

    /**
     * 1. precondition {@link SwitchStrategy#enableCppProcess()}
     * 2. cpp process white list enabled
     *
     * @param topic resource topic
     */
    public static boolean enableCppProcess(String topic) {
        if (!enableCppProcess()) {
            return false;
        }
        return SwitchCenter.getInstance().isValueInListConfig(SwitchKey.ENABLE_CPP_PROCESS_WHITE_LIST, topic);
    }

    /**
     * 1. cpp sdk enabled
     * 2. sp mutex enabled
     */
    public static boolean enableSharedPreferenceMutex() {
        if (!enableCppSDK()) {
            return false;
        }
        return SwitchCenter.getInstance().getBoolConfig(SwitchKey.ENABLE_SHARED_PREFERENCE_MUTEX);
    }

    /**
     * 1. cpp sdk enabled
     * 2. protobuf preParse method enabled.
     */
    public static boolean enableProtobufPreParse() {
        if (!enableCppSDK()) {
            return false;
        }
        return SwitchCenter.getInstance().getBoolConfig(SwitchKey.ENABLE_PROTOBUF_PARSE);
    }

    /**
     * The chain is mutex → merge, so merge is off whenever the mutex or the cpp SDK is off.
     */
    public static boolean enableSharedPreferenceMerge() {
        if (!enableSharedPreferenceMutex()) {
            return false;
        }
        return SwitchCenter.getInstance().getBoolConfig(SwitchKey.ENABLE_SHARED_PREFERENCE_MERGE);
    }

    /**
     * 1. cpp sdk enabled
     * 2. sp mutex enabled
     * 3. sp merge enabled
     * 4. cpp bucket process enabled
     */
    public static boolean enableCppBucketProcess() {
        if (!enableCppSDK()) {
            return false;
        }
        // Same result as enableSharedPreferenceMerge() followed by the bucket switch, but
        // enableCppSDK() is evaluated only once.
        final SwitchCenter switchCenter = SwitchCenter.getInstance();
        if (!switchCenter.getBoolConfig(SwitchKey.ENABLE_SHARED_PREFERENCE_MUTEX)) {
            return false;
        }
        if (!switchCenter.getBoolConfig(SwitchKey.ENABLE_SHARED_PREFERENCE_MERGE)) {
            return false;
        }
        return switchCenter.getBoolConfig(SwitchKey.ENABLE_CPP_BUCKET_PROCESS);
    }

    /**
     * 1. enableCppBucketProcess enabled
     * 2. cpp bucket process all resource enabled
     * 3. cpp bucket process white list enabled
     *
     * @param topic bucket topic
     */
    public static boolean enableCppBucketProcess(String topic) {
        if (!enableCppBucketProcess()) {
            return false;
        }
        final SwitchCenter switchCenter = SwitchCenter.getInstance();
        if (switchCenter.getBoolConfig(SwitchKey.ENABLE_CPP_BUCKET_PROCESS_ALL)) {
            return true;
        }
        return switchCenter.isValueInListConfig(SwitchKey.ENABLE_CPP_BUCKET_PROCESS_WHITER_LIST, topic);
    }

    /**
     * 1. cpp sdk enabled
     * 2. cpp upstream enabled
     */
    public static boolean enableCppUpstream() {
        if (!enableCppSDK()) {
            return false;
        }
        return SwitchCenter.getInstance().getBoolConfig(SwitchKey.ENABLE_CPP_UPSTREAM);
    }

    /**
     * 1. cpp sdk enabled
     * 2. cpp clean enabled
     */
    public static boolean enableCppClean() {
        if (!enableCppSDK()) {
            return false;
        }
        return SwitchCenter.getInstance().getBoolConfig(SwitchKey.ENABLE_CPP_CLEAN);
    }

    /**
     * 1. cpp sdk enabled
     * 2. close cache mutex enabled
     */
    public static boolean closeCacheMutex() {
        if (!enableCppSDK()) {
            return false;
        }
        return SwitchCenter.getInstance().getBoolConfig(SwitchKey.CLOSE_CACHE_MUTEX);
    }

    public static void recordCppError() {
        // Fires only when the count equals 10 exactly. If the flag is later cleared, further
        // errors (11 and up) never set it again.
        if (cppErrorCount.addAndGet(1)==10) {
            downgraded.set(true);
        }
    }

    /**
     * Overrides the flag in either direction without touching the error count.
     */
    public static void setDowngradeSwitch(boolean downgradeSwitch) {
        downgraded.set(downgradeSwitch);
    }

    public static boolean isDowngrade() {
        return downgraded.get();
    }

}
