/*
 * Keeps process-wide registries of downlink and uplink sync callbacks, keyed by business type, in
 * two static concurrent maps shared by all callers. Registering a downlink callback stores it and
 * then queues a dispatch task for that type on the sync-dispatch thread. Unregistering removes the
 * callback and deletes that type's stored sync data. The registered-or-not answer comes from a
 * separate checker rather than from these maps.
 */
package com.mpaas.mobile.rome.syncservice.sync.register;

import android.text.TextUtils;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.mpaas.mobile.rome.longlinkservice.ISyncUpCallback;
import com.mpaas.mobile.rome.syncsdk.util.SyncThreadManager;
import com.mpaas.mobile.rome.syncservice.sync.dispatch.SyncDataRemover;
import com.mpaas.mobile.rome.syncservice.sync.dispatch.task.SyncDispatchTask;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 回调函数存储器
 */
@MpaasClassInfo(BundleName = "android-phone-sync-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-sync-syncservice")
public class SyncCallbackRegister {
    private static final String TAG = "c";

    /**
     * 注册过的下行回调函数集合
     */
    private static final ConcurrentHashMap<String, ISyncCallback> callbacks = new ConcurrentHashMap<String, ISyncCallback>();

    /**
     * 注册过的上行回调函数集合
     */
    private static final ConcurrentHashMap<String, ISyncUpCallback> upCallbacks = new ConcurrentHashMap<String, ISyncUpCallback>();

    /**
     * 是否注册过
     * @param bizType 业务类型
     * @return 是否注册
     */
    public static boolean isRegistered(String bizType) {
        // Delegates to SyncCallbackChecker instead of reading the callbacks map here.
        return SyncCallbackChecker.getInstance().isRegistered(bizType);
    }

    /**
     * 获取指定业务的下行回调函数
     * @param bizType 业务类型
     * @return 回调函数
     */
    public static ISyncCallback getCallback(String bizType) {
        // Unlike getUpCallback there is no empty check, so a null bizType makes
        // ConcurrentHashMap.get throw NullPointerException.
        return callbacks.get(bizType);
    }

    /**
     * 注册指定业务的下行回调函数
     * @param bizType 业务类型
     * @param callback 回调函数
     */
    public static void register(String bizType, ISyncCallback callback) {
        // The callback is stored before the dispatch task is queued, so it is already in the map
        // when that task runs. Registering the same type again replaces the old callback and
        // queues another dispatch. A null bizType or callback makes the map throw
        // NullPointerException.
        callbacks.put(bizType, callback);

        // 触发同步一次
        SyncThreadManager.getInstance().execute(SyncThreadManager.ThreadType.SYNC_DISPATCH, new SyncDispatchTask(bizType));
    }

    /**
     * 取消注册指定业务的下行回调函数
     * @param bizType 业务类型
     */
    public static void unregister(String bizType) {
        // Stored data for the type is deleted even when no callback was registered for it.
        callbacks.remove(bizType);

        // 删除数据
        SyncDataRemover.removeData(bizType);
    }

    /**
     * 获取指定业务的上行回调函数
     * @param bizType 业务类型
     * @return 回调函数
     */
    public static ISyncUpCallback getUpCallback(String bizType) {
        // Null or empty types return early, which keeps a null key away from
        // ConcurrentHashMap.get.
        if (TextUtils.isEmpty(bizType)) {
            return null;
        }

        return upCallbacks.get(bizType);
    }

    /**
     * 是否存在指定业务的上行回调函数
     * @param bizType 业务类型
     * @return 是否存在
     */
    public static boolean hasUpCallback(String bizType) {
        if (TextUtils.isEmpty(bizType)) {
            return false;
        }

        Set<String> keys = upCallbacks.keySet();
        if (keys != null) {
            return keys.contains(bizType);
        }
        return false;
    }
}
