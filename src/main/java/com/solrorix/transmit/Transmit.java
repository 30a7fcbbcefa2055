/*
 * Loads a native library and exposes its audio entry points. The native calls follow this order:
 * startTransmit returns a handle, transmit_data takes that handle, and getRusult reads the result
 * from it.
 */
package com.solrorix.transmit;

import android.text.TextUtils;

import com.solrorix.agent.log.AgentLogger;

public class Transmit {

    public static final String TAG = Transmit.class.getName();

    /**
     * Set before loading is attempted, and shared by both loaders, so a failed load is never
     * retried and any later call to either loader does nothing.
     */
    public static boolean isInit = false;

    public native static long startTransmit();

    /**
     * @param normalBuffer 正常的音频数据指针
     * @param length       数组的长度
     * @param isStop       为false说明有数据传进来，如果要关闭，设置为true
     * @param handle       startTransmit的返回值
     */
    public native static void transmit_data(float[] normalBuffer, int length, boolean isStop, long handle);

    /**
     * @param handle startTransmit的返回值
     * @return 返回解码结果
     */
    public native static float getRusult(long handle);


    /**
     * 系统加载so
     */
    public static void loadLibrary() {
        try {
            if (!isInit) {
                isInit = true;
                System.loadLibrary("transmit");
            }
        } catch (Exception | UnsatisfiedLinkError e) {
            AgentLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * 从指定路径加载so
     */
    public static void initSo(final String path) {
        try {
            // A null or empty path skips loading without setting isInit, so a later call with a
            // real path still loads.
            if (!TextUtils.isEmpty(path) && !isInit) {
                isInit = true;
                System.load(path);
                AgentLogger.info(TAG, "load ok");
            }
        } catch (Exception | UnsatisfiedLinkError e) {
            AgentLogger.e(TAG, e.getMessage());
        }
    }
}
