/*
 * Plays a live stream by forwarding each base-player hook to this class's native methods, keyed by
 * the player key, and adds a watchdog for failed opens and stalled buffering. startPlay posts a
 * delayed error-check runnable to the worker thread. First-frame render, buffering end and
 * stopPlay remove it. If it fires, it stops playback and reports the last recorded error. When the
 * retry config is on, native errors restart playback until that check fires. When the new-timeout
 * config is on, posting and removal do nothing, and the timeouts go into the inherited
 * startTimeoutMS and bufferingTimeoutMS instead.
 */
package com.alipay.mediaflow;

import android.view.Surface;

import com.alipay.mediaflow.adapter.OrangeConfigProxyAdapter;
import com.alipay.mediaflow.utils.ConfigUtils;
import com.alipay.mediaflow.utils.LogProxy;

public class MFLivePlayer extends MFBasePlayer {

    /**
     * The hash code lets log lines from several player instances be told apart.
     */
    private final String TAG = "[MFBasePlayer-Live-" + hashCode() + "]";

    /**
     * Last error recorded by onNativeError and reported by the check runnable; if the check fires
     * with no error recorded, as on an open timeout, it reports zeros with the default
     * description.
     */
    private int errWhat = 0, errArg1 = 0, errArg2 = 0;
    private String errDesc = "Open Out of Time";
    /**
     * True while a check is pending; set on post, cleared by removal and by the runnable itself.
     */
    private boolean errorCheckPost = false;
    /**
     * Volatile because onNativeError reads it outside the lock, while the runnable writes it from
     * the worker thread.
     */
    private volatile boolean errorCheckExecuted = false;
    /**
     * Gates buffering checks, so buffering before the first frame is covered only by the open
     * check posted in startPlay.
     */
    private boolean firstFrameArrived = false;
    private boolean forceCloseDtn = false;
    /**
     * Sets the executed flag under the instance lock, so a retry waiting on the same lock in
     * onNativeError sees it and does not restart. It then calls the base stopPlay directly,
     * skipping this class's override and its removal step.
     */
    private Runnable mErrorCheckRunnable = new Runnable() {
        @Override
        public void run() {
            LogProxy.e(TAG, "[PlayTrack]ErrorCheckRunnable Trigger, call Stop end Post Error!");
            synchronized (MFLivePlayer.this) {
                errorCheckExecuted = true;
                errorCheckPost = false;
            }
            MFLivePlayer.super.stopPlay();
            if (errorListener != null) {
                errorListener.onError(errWhat, errArg1, errArg2, errDesc);
            }
        }
    };
    private boolean mEnableDtn = false;
    private long errorCheckTimeOut;
    private boolean isNewTimeoutOpen;

    public MFLivePlayer() {
        // Config is in seconds; the default 10 gives 10000 ms.
        errorCheckTimeOut = ConfigUtils.getIntValue("mf_live_player_error_check_time", 10) * 1000L;
        forceCloseDtn = ConfigUtils.getBooleanValue("mf_live_player_force_close_dtn", false);
        isNewTimeoutOpen = ConfigUtils.getBooleanValue("mf_live_player_new_timeout_open", true);
        if (isNewTimeoutOpen) {
            startTimeoutMS = errorCheckTimeOut;
            // The default 15 gives 15000 ms; the multiplication is in int, unlike the long product
            // above.
            bufferingTimeoutMS = ConfigUtils.getIntValue("mf_liveplayer_loadingcheck_timeout", 15) * 1000;
        }
    }

    @Override
    public String _createPlayer() {
        return nativeCreatePlayer();
    }

    @Override
    public int _setParams(String key, int cmd, long param1, long param2, String obj) {
        return nativeSetParams(key, cmd, param1, param2, obj);
    }

    @Override
    public int _setObjectParams(String key, int cmd, long param1, long param2, Object obj) {
        return nativeSetObjectParams(key, cmd, param1, param2, obj);
    }

    /**
     * Clearing the flag re-enables retries and lets a new check fire. Posting before the base
     * start makes the deadline cover the whole open.
     */
    @Override
    public synchronized void startPlay() {
        LogProxy.i(TAG, "startPlay called!");
        errorCheckExecuted = false;
        postErrorCheckRunnable();
        super.startPlay();
    }

    @Override
    public int _startPlay(String key, String uri, boolean isLooping){
        // The net-cache setup runs only for a non-null uri, with DTN enabled through setEnableDtn
        // and not forced off by config.
        if (uri != null && mEnableDtn && !forceCloseDtn) {
            setDataSource(uri);
        }
        return nativeStartPlay(key, mUrl, isLooping);
    }

    /**
     * Reads three timeout strings from the network-retry config (defaults "6,6", "6", "12") and an
     * HTTPS flag (default "1"), passes each to native as a net-cache property, then sets param
     * 1055 to 1. It always returns 0, and _startPlay ignores the result.
     */
    private int setDataSource(String url) {
        LogProxy.i(TAG, "[PlayTrack]setDataSource, enter, path=" + url);
        String keyTimeout = OrangeConfigProxyAdapter.getConfig(OrangeConfigProxyAdapter.getNetworkRetryConfig(true), "key_timeout", "6,6");
        String cdnTimeout = OrangeConfigProxyAdapter.getConfig(OrangeConfigProxyAdapter.getNetworkRetryConfig(true), "cdn_timeout", "6");
        String readTimeout = OrangeConfigProxyAdapter.getConfig(OrangeConfigProxyAdapter.getNetworkRetryConfig(true), "cdn_read_timeout", "12");
        nativeSetNetCacheProperty(getKey(), 1, keyTimeout);
        nativeSetNetCacheProperty(getKey(), 2, cdnTimeout);
        nativeSetNetCacheProperty(getKey(), 3, readTimeout);
        String enableHttps = OrangeConfigProxyAdapter.getConfig(OrangeConfigProxyAdapter.getPlayerCoreConfig(true), "enable_https_netcache", "1");
        nativeSetNetCacheProperty(getKey(), 106, enableHttps);
        _setParams(getKey(), 1055, 1, 0, null);
        LogProxy.i(TAG, "[PlayTrack]setDataSource finished, path=" + url);
        return 0;
    }

    @Override
    public int _pausePlay(String key) {
        return nativePausePlay(key);
    }

    @Override
    public int _resumePlay(String key) {
        return nativeResumePlay(key);
    }

    /**
     * Removing the check first keeps a pending one from stopping playback again or reporting an
     * error after a deliberate stop.
     */
    @Override
    public void stopPlay() {
        LogProxy.i(TAG, "stopPlay called!");
        removeErrorCheckRunnable();
        super.stopPlay();
    }

    @Override
    public int _stopPlay(String key) {
        return nativeStopPlay(key);
    }

    @Override
    public int _seekTo(String key, long cmd, int msec, int arg1, long arg2) {
        return nativeSeekTo(key, cmd, msec, arg1, arg2);
    }

    @Override
    public int _release(String key) {
        return nativeRelease(key);
    }

    @Override
    public int _surfaceCreated(String key, Surface surface, int which, int reverse) {
        return nativeSurfaceCreated(key, surface, which, reverse);
    }

    @Override
    public int _surfaceDestroyed(String key, Surface surface) {
        return nativeSurfaceDestroyed(key, surface);
    }

    @Override
    public int _setVolume(String key, int left) {
        return nativeSetVolume(key, left);
    }

    @Override
    public void onNativeEvent(int type, int arg0, int arg1, String arg2) {
        // 9: first frame rendered
        if (type == 9) {
            LogProxy.w(TAG, "[PlayTrack]onNativeEvent NATIVE_MSG_FIRST_FRAME_RENDERED, remove ErrorCheckRunnable");
            removeErrorCheckRunnable();
            firstFrameArrived = true;
        }
        // 3: buffering start, 4: buffering end
        if (type == 3) {
            LogProxy.w(TAG, "[PlayTrack]onNativeEvent NATIVE_MSG_BUFFERING_START, post ErrorCheckRunnable");
            int loadingTime = ConfigUtils.getIntValue("mf_liveplayer_loadingcheck_timeout", 15);
            // Config is read on each buffering start. A value of 0 or less disables the check; 15
            // gives a 15000 ms deadline.
            if (loadingTime > 0 && firstFrameArrived) {
                postErrorCheckRunnable(loadingTime * 1000L);
            }
        } else if (type == 4) {
            LogProxy.w(TAG, "[PlayTrack]onNativeEvent NATIVE_MSG_BUFFERING_END, remove ErrorCheckRunnable");
            removeErrorCheckRunnable();
        }
        // The base class handles every event after the watchdog bookkeeping above.
        super.onNativeEvent(type, arg0, arg1, arg2);
    }

    @Override
    public void onNativeError(final int what, final int arg1, final int arg2, String arg3) {
        // Without the retry flag, errors go straight to the base handling.
        boolean isRetry = ConfigUtils.getBooleanValue("mf_liveplayer_retry_when_error", false);
        if (isRetry) {
            LogProxy.e(TAG, "[PlayTrack]onNativeError, what=" + what + ", arg1="
                    + arg1 + ", arg2=" + arg2 + ", desc=" + arg3);
            errWhat = what;
            errArg1 = arg1;
            errArg2 = arg2;
            errDesc = arg3;
            // If a check is already pending this does nothing, so the deadline set by the first
            // error or by startPlay stands.
            postErrorCheckRunnable();
            // Error 1009 is reported directly; other errors restart playback until the error check fires
            if (what == 1009 || errorCheckExecuted) {
                if (errorListener != null) {
                    errorListener.onError(what, arg1, arg2, arg3);
                }
            } else {
                LogProxy.e(TAG, "[PlayTrack]onNativeError, retry, call startPlay again!");
                try {
                    // Blocks the calling thread for 100 ms before restarting.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Rechecked under the lock because the check may have fired and stopped playback
                // during the sleep; restarting then would revive a stopped player.
                synchronized (this) {
                    if (!errorCheckExecuted) {
                        super.startPlay();
                    }
                }
            }
        } else {
            super.onNativeError(what, arg1, arg2, arg3);
        }
    }

    @Override
    protected String getCoreName() {
        return "mfliveplayer";
    }

    private void postErrorCheckRunnable(long timeDelay) {
        // With the new timeout scheme, the base timeouts set in the constructor replace this
        // runnable.
        if (isNewTimeoutOpen) {
            LogProxy.i(TAG, "postErrorCheckRunnable, isNewTimeoutOpen=true");
            return;
        }
        // The flag keeps a single pending check, so repeated errors or buffering starts do not
        // extend the deadline. Removal or the check running clears it.
        if (!errorCheckPost) {
            LogProxy.i(TAG, "postErrorCheckRunnable, errorCheckTimeOut=" + timeDelay);
            postRunnableToWorkerThread(mErrorCheckRunnable, timeDelay);
            errorCheckPost = true;
        } else
            LogProxy.w(TAG, "postErrorCheckRunnable, already has, do nothing!");
    }

    public void setEnableDtn(boolean enableDtn) {
        this.mEnableDtn = enableDtn;
    }

    private void postErrorCheckRunnable() {
        postErrorCheckRunnable(errorCheckTimeOut);
    }

    private void removeErrorCheckRunnable() {
        if (isNewTimeoutOpen) {
            LogProxy.i(TAG, "removeErrorCheckRunnable, isNewTimeoutOpen=true");
            return;
        }
        LogProxy.i(TAG, "removeErrorCheckRunnable, errorCheckExecuted=" + errorCheckExecuted);
        // Clearing the flag lets the next post schedule a fresh check with a full delay.
        removeRunnableFromWorkerThread(mErrorCheckRunnable);
        errorCheckPost = false;
    }

    @Override
    public double getVideoFrameRate() {
        // The frame rate and bitrate come from the native player under this instance's key.
        return nativeGetVideoFrameRate(getKey());
    }

    @Override
    public long getAvgVideoBitrate() {
        return nativeGetAvgVideoBitrate(getKey());
    }

    private native double nativeGetVideoFrameRate(String key);

    private native long nativeGetAvgVideoBitrate(String key);

    private native String nativeCreatePlayer();

    private native int nativeSetParams(String key, int cmd, long param1, long param2, String obj);

    private native int nativeSetObjectParams(String key, int cmd, long param1, long param2, Object obj);

    private native int nativeStartPlay(String key, String uri, boolean isLooping);

    private native int nativePausePlay(String key);

    private native int nativeResumePlay(String key);

    private native int nativeStopPlay(String key);

    private native int nativeSeekTo(String key, long cmd, int msec, int arg1, long arg2);

    private native int nativeRelease(String key);

    private native int nativeStepByDuration(String key, int cmd, long which, boolean reverse, long param1);

    private native int nativeSurfaceCreated(String key, Surface surface, int which, int reverse);

    private native int nativeSurfaceDestroyed(String key, Surface surface);

    private native int nativeSetVolume(String key, int left);

    private native void nativeSetNetCacheProperty(String key, int cmd, String value);
}
