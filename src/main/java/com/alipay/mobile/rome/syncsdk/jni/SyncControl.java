/*
 * Exposes static entry points that forward each call to SyncControlInner through
 * SyncNativeDelegate. Notifications use execute, so before the delegate is ready they are queued
 * and later run on whichever thread drains the queue. The two collect methods use executeSync,
 * which fails instead of waiting, and they turn that failure into false or null.
 */
package com.alipay.mobile.rome.syncsdk.jni;

import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncsdk.util.NativeCallable;
import com.alipay.mobile.rome.syncsdk.util.NativeRunnable;

import java.util.Map;

public class SyncControl {

    /**
     * Like every notification here, this returns at once with no result, whether the call ran now
     * or was queued.
     */
    public static void initialize() {
        SyncNativeDelegate.execute(new NativeRunnable() {

            @Override
            protected void execute() {
                SyncControlInner.initialize();
            }
        });
    }

    public static void terminate() {
        SyncNativeDelegate.execute(new NativeRunnable() {

            @Override
            protected void execute() {
                SyncControlInner.terminate();
            }
        });
    }

    /**
     * Parameters are final because the anonymous task captures them; the value is read when the
     * task runs.
     */
    public static void notifyNetworkChanged(final boolean state) {
        SyncNativeDelegate.execute(new NativeRunnable() {

            @Override
            protected void execute() {
                SyncControlInner.notifyNetworkChanged(state);
            }
        });
    }

    /**
     * Returns false on any exception, including the delegate not being ready yet, and true when
     * the inner call completed.
     */
    public static boolean collectInitInfo(final Map<String, String> paramsMap) {
        try {
            SyncNativeDelegate.executeSync(new NativeRunnable() {
                @Override
                protected void execute() {
                    SyncControlInner.collectInitInfo(paramsMap);
                }
            });
        } catch (Exception e) {
            LogUtils.e("SyncControl", "execute native function occur exception [func=collectInitInfo][exception=" + e + "]");
            return false;
        }
        return true;
    }

    /**
     * Returns null when the delegate is not ready or the inner call throws, so callers have to
     * read null as no data.
     */
    public static byte[] collectMessage3001() {

        try {
            return SyncNativeDelegate.executeSync(new NativeCallable<byte[]>() {
                @Override
                protected byte[] execute() {
                    return SyncControlInner.collectMessage3001();
                }
            });
        } catch (Exception e) {
            LogUtils.e("SyncControl", "execute native function occur exception [func=collectMessage3001][exception=" + e + "]");
        }
        return null;
    }

    public static void notifyLogin(final String userId, final String sessionId) {
        SyncNativeDelegate.execute(new NativeRunnable() {
            @Override
            protected void execute() {
                SyncControlInner.notifyLogin(userId, sessionId);
            }
        });
    }

    public static void notifyLogout() {
        SyncNativeDelegate.execute(new NativeRunnable() {
            @Override
            protected void execute() {
                SyncControlInner.notifyLogout();
            }
        });
    }

    /**
     * All five values are captured as passed, and a queued call delivers them later just as they
     * were at call time.
     */
    public static void notifySwitchApp(final String appName, final String appVersion, final String deviceId, final String userId, final String sessionId) {
        SyncNativeDelegate.execute(new NativeRunnable() {
            @Override
            protected void execute() {
                SyncControlInner.notifySwitchApp(appName, appVersion, deviceId, userId, sessionId);
            }
        });
    }

    public static void notifyOnForeground() {
        SyncNativeDelegate.execute(new NativeRunnable() {
            @Override
            protected void execute() {
                SyncControlInner.notifyOnForeground();
            }
        });
    }

    public static void notifyOnBackground() {
        SyncNativeDelegate.execute(new NativeRunnable() {
            @Override
            protected void execute() {
                SyncControlInner.notifyOnBackground();
            }
        });
    }

    /**
     * The array reference is captured, not copied, so a queued call sees whatever the array holds
     * when it finally runs.
     */
    public static void receiveData(final String traceId, final byte[] data) {
        SyncNativeDelegate.execute(new NativeRunnable() {
            @Override
            protected void execute() {
                SyncControlInner.receiveData(traceId, data);
            }
        });
    }
}
