/*
 * Adapts a Youku player-service player (BasePlayerImpl) to the UC WebView MediaPlayer interface.
 * The web view drives playback through execute with action strings, and each action becomes a call
 * on the wrapped player. Player events arrive through the SimplePlayerEventListener callbacks and
 * are forwarded to the registered MediaPlayerListener as named messages. mVideoInfo is built by
 * setDataSource, then used by prepareAsync and by the hardware-decode fallback in onError.
 * mDuration is set in onPrepared and gates seekTo. Callers must send setDataSource before
 * prepareAsync, and set a listener before events occur or those events are dropped.
 */
package com.alipay.mobile.nebulauc.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.video.utils.YoukuProxyInitUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.uc.webview.export.media.MediaPlayer;
import com.uc.webview.export.media.MediaPlayerListener;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.SimplePlayerEventListener;
import com.youku.playerservice.UpsCacheManager;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.util.Callable;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;

@MpaasClassInfo(BundleName = "android-phone-wallet-nebulauc", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-nebulauc")
public class YoukuPlayerImpl extends SimplePlayerEventListener implements MediaPlayer {

    private static final String TAG = "mPaaSPlayer";

    /**
     * Replaced on every setDataSource call; read by prepareAsync, onError and the cache removal
     * keyed by its vid.
     */
    private PlayVideoInfo mVideoInfo;

    /**
     * Stays 0 until onPrepared, and while it is 0 every seekTo is ignored.
     */
    private long mDuration;

    /**
     * Stays null if the constructor fails, and then execute answers FALSE to every action.
     */
    private volatile BasePlayerImpl mMediaPlayer = null;
    private MediaPlayerListener mListener;
    /**
     * Set by seekTo and cleared by the first position update or seek-complete callback, so each
     * seek yields one onSeekComplete message.
     */
    private boolean mIsSeeking = false;
    private int mFastPlay = 0;
    private boolean mUsePBO = false;
    /**
     * Last size reported to the listener, used to drop repeated onVideoSizeChanged events.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private PlayerConfig mPlayerConfig;

    static {
        // Runs once when the class loads, before any instance is built.
        YoukuProxyInitUtil.initProxy();
    }

    public YoukuPlayerImpl(Context context) {
        // Any failure here is logged and swallowed instead of thrown, so construction always
        // succeeds even when no player exists.
        try {
            String sdkName = "AlipayPlayerSdk";
            String sdkVersion = getVersionName();
            // For example, version 10.1 on release 12 and model Pixel gives
            // "AlipayPlayerSdk;10.1;Android;12;Pixel".
            String ua = sdkName + ";" + sdkVersion;
            ua += ";Android;";
            ua += Build.VERSION.RELEASE + ";";
            ua += Build.MODEL;

            mPlayerConfig = new PlayerConfig()
                    .setCCode("01010112")
                    .setVerName("1.0.0")
                    .setUserAgent(ua)
                    .setOsVersion(Build.VERSION.RELEASE)
                    .setDynamicProperties(getUserInfoCallable());

            // Hardware decoding starts enabled; onError turns it off on a 30000 error and replays
            // the video.
            mPlayerConfig.setUseHardwareDecode(true);

            mMediaPlayer = new BasePlayerImpl(context, mPlayerConfig);
            mMediaPlayer.setEnableLocalStorage(true);

            // Registers this object so the overridden callbacks below receive the player's events.
            mMediaPlayer.addPlayEventListener(this);
        } catch (Throwable e) {
            H5Log.e(TAG, e);
        }
    }

    /**
     * Every key, whatever its value, gets an empty string.
     */
    public static Callable<String> getUserInfoCallable() {
        return new Callable<String>() {
            @Override
            public String call(String key) {
                switch (key) {
                    default:
                        return "";
                }
            }
        };
    }

    private static String getVersionName() {
        String versionName = "";
        try {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            // If the package lookup throws, the initial value is returned unchanged.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public void setListener(MediaPlayerListener listener) {
        this.mListener = listener;
    }

    @Override
    public Object execute(String action, int arg1, int arg2, Object extra) {
        // The position query is not logged, so polling it leaves no log lines.
        if (!"getCurrentPosition".equals(action)) {
            H5Log.d(TAG, "execute " + action + " " + arg1 + " " + arg2 + " " + extra);
        }
        if (mMediaPlayer == null) {
            return Boolean.FALSE;
        }
        switch (action) {
            case "needSurface":
                return Boolean.TRUE;
            case "setSurface":
                setSurface((Surface) extra);
                break;
            case "setDataSource":
                // A non-array extra is ignored but still answered TRUE; a wrong length, a
                // FileDescriptor or a non-Uri in slot 1 throws out of execute, since these checks
                // sit outside the try.
                if (!(extra instanceof Object[])) {
                    break;
                }
                Object[] datasource = (Object[]) extra;
                if(datasource.length != 3){
                    throw new RuntimeException("invalid data source");
                }

                if (datasource[0] instanceof FileDescriptor) {
                    throw new RuntimeException("ijk MediaPlayer doesn't support FileDescriptor");
                }
                if (!(datasource[1] instanceof Uri)) {
                    throw new RuntimeException("invalid params " + datasource[1]);
                }
                Uri uri = (Uri) datasource[1];
                try {
                    String path = uri.toString();
                    Map<String, String> headers = null;
                    if (datasource[2] instanceof Map<?, ?>) {
                        headers = (Map<String, String>) datasource[2];
                    } else {
                        headers = new HashMap<>();
                    }
                    // Both spellings are removed because map keys are case-sensitive.
                    headers.remove("Referer");
                    headers.remove("referer");
                    mVideoInfo = new PlayVideoInfo();
                    mVideoInfo.setRequestQuality(2);
                    // The full path doubles as the vid, which onError later uses as the cache key.
                    mVideoInfo.setVid(path);
                    if (path.startsWith("http") || path.startsWith("rtmp") || path.startsWith("/") || path.startsWith("artp"))
                    {
                        mVideoInfo.setPlayDirectly(true);
                        boolean dontCache = true;
                        try {
                            // Parsing the literal "true" always gives true, so http sources are
                            // always wrapped.
                            dontCache = Boolean.parseBoolean("true");
                        } catch (Exception e) {
                            H5Log.e(TAG, e);
                        }
                        // only http sources are wrapped into an M3U8 playlist
                        if (path.startsWith("http")) {
                            mVideoInfo.setWrapUrlToM3U8(dontCache);

                        } else {
                            mVideoInfo.setWrapUrlToM3U8(false);
                        }
                        mVideoInfo.setUrl(path);
                    }
                } catch (Throwable e) {
                    H5Log.e(TAG, "setDataSource", e);
                }
                break;
            case "prepareAsync":
                try {
                    // Loading starts and is paused at once, so nothing plays until "start";
                    // readiness is reported later through onPrepared. Failures, including a
                    // missing setDataSource, are logged and the action still returns TRUE.
                    mMediaPlayer.playVideo(mVideoInfo);
                    mMediaPlayer.pause();
                } catch (Throwable e) {
                    H5Log.e(TAG, "prepareAsync", e);
                }

                break;
            case "start":
                mMediaPlayer.start();
                break;
            case "pause":
                mMediaPlayer.pause();
                break;
            case "seekTo":
                // Rejects negative targets, targets past the end and any seek before a positive
                // duration exists; with mDuration 60000, a seek to 70000 is logged, skipped and
                // still answered TRUE.
                if (arg1 < 0 || arg1 > mDuration || mDuration <= 0) {
                    H5Log.d(TAG, "seekTo - invalid position: pos/duration " + arg1 + "/" + mDuration);
                    break;
                }
                mMediaPlayer.seekTo(arg1);
                mIsSeeking = true;
                break;
            case "setVolume":
                // extra must be a Float array; only its first element is applied, as one volume
                // for the player.
                Float[] value = (Float[]) extra;
                mMediaPlayer.setVolume(value[0]);
                break;
            case "release":
                // Surface clearing comes first, then the player is released and destroyed in that
                // order.
                setSurface(null);
                mMediaPlayer.release();
                mMediaPlayer.destroy();
                return Boolean.TRUE;
            case "getCurrentPosition":
                return mMediaPlayer.getCurrentPosition();
            default:
                return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    @Override
    public void onCurrentPositionUpdate(int currentPosition, int buffer) {
        H5Log.d(TAG, "onCurrentPositionUpdate, currentPosition=" + currentPosition + ", buffer=" + buffer);
        // The first position update after a seek counts as the seek finishing and clears the flag,
        // so the later seek-complete callback does not repeat the message.
        if (mIsSeeking) {
            mIsSeeking = false;
            onSeekComplete();
        }
    }

    @Override
    public void onCompletion(android.media.MediaPlayer mp) {
        H5Log.w(TAG, "onCompletion, mPlayer=" + mp);
        // Forwards to the listener-only overload below.
        onCompletion();
    }

    @Override
    public void onPreparing() {
        H5Log.w(TAG, "onPreparing");
        if (mListener == null) {
            return;
        }

        mListener.onMessage("onPreparing", 0, 0, null);
    }

    @Override
    public void onPrepared(android.media.MediaPlayer mp) {
        // The duration is stored before the listener check, so seekTo works even without a
        // listener.
        mDuration = mMediaPlayer.getDuration();
        // The long duration is narrowed to int both here and in the message below.
        mMediaPlayer.getVideoInfo().setDuration((int) mDuration);
        if (mListener == null) {
            return;
        }

        mListener.onMessage("onPrepared", (int) mDuration, 0, null);
    }

    @Override
    public void onSeekComplete(android.media.MediaPlayer mp) {
        H5Log.w(TAG, "onSeekComplete, mp=" + mp);
        // Forwards only if no position update already reported this seek; the flag is cleared
        // either way.
        if (mIsSeeking) {
            onSeekComplete();
        }
        mIsSeeking = false;
    }

    @Override
    public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
        super.onBufferingUpdate(mp, percent);
        if (mListener == null) {
            return;
        }

        // The buffering percentage travels as the first numeric argument.
        mListener.onMessage("onBufferingUpdate", percent, 0, null);
    }

    @Override
    public void onStartLoading() {
        super.onStartLoading();
        if (mListener == null) {
            return;
        }

        // Loading start and end are renamed onBufferStart and onBufferStop for the listener.
        mListener.onMessage("onBufferStart", 0, 0, null);
    }

    @Override
    public void onEndLoading(Object object) {
        super.onEndLoading(object);
        if (mListener == null) {
            return;
        }

        mListener.onMessage("onBufferStop", 0, 0, null);
    }

    /**
     * These plain helpers do nothing without a listener, so events before setListener are lost.
     */
    public void onCompletion() {
        if (mListener == null) {
            return;
        }

        mListener.onMessage("onCompletion", 0, 0, null);
    }

    @Override
    public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
        H5Log.e(TAG, "onError, mp=" + mp + ", what=" + what + ", extra=" + extra);

        // With hardware decoding on and what 30000, every extra value leads to a software-decode
        // replay of the same mVideoInfo; a second such error then takes the else branch, because
        // the flag is now off.
        if (mPlayerConfig.isUseHardwareDecode() && what == 30000) {
            if (extra == 16001) {
                H5Log.e(TAG, "onError in HWDec configureVideo, switch To Software-Decoder");
            } else if (extra == 16005) {
                H5Log.e(TAG, "onError in HWDec OOM, switch To Software-Decoder");
            } else if (extra == 16002) {
                H5Log.e(TAG, "onError in HWDec dequeueBuffer, switch To Software-Decoder");
                int position = mMediaPlayer.getCurrentPosition();
                // Only for 16002 is the current position stored in mVideoInfo, so the replay
                // resumes there; other codes replay without a start point set here.
                mVideoInfo.setPoint(position);
            }
            mPlayerConfig.setUseHardwareDecode(false);
            mMediaPlayer.stop();
            mPlayerConfig.setUseHardwareDecode(false);
            mMediaPlayer.playVideo(mVideoInfo);
        } else {
            // The cached entry for this vid is dropped before the error reaches the listener.
            UpsCacheManager.removeCache(mVideoInfo.getVid());
            onError(what, extra);
        }

        return true;
    }

    @Override
    public void onGetVideoInfoFailed(VideoRequestError error) {
        H5Log.e(TAG, "onGetVideoInfoFailed, code=" + error.getErrorCode() + ", msg=" + error.getCodeMsg());
        //优酷视频错误提示
        JSONObject extra = new JSONObject();
        // Copies the "pay" and "trial" objects from the raw response's "data" object when present;
        // parse failures are logged and do not block the report below.
        try {
            String raw = mMediaPlayer.getVideoInfo().getUpsRawData();
            if (!TextUtils.isEmpty(raw)) {
                JSONObject apiResult = JSON.parseObject(raw);
                JSONObject data = apiResult.getJSONObject("data");
                if (data != null) {
                    JSONObject payInfo = data.getJSONObject("pay");
                    if (payInfo != null) {
                        extra.put("pay", payInfo);
                    }
                    JSONObject trialInfo = data.getJSONObject("trial");
                    if (trialInfo != null) {
                        extra.put("trial", trialInfo);
                    }
                }
            }
        } catch (Exception e) {
            H5Log.e(TAG, e);
        }
        // The single request error code is sent as both what and extra.
        onError(error.getErrorCode(), error.getErrorCode());
    }

    /**
     * Returns false when no listener is set, true once the message is sent.
     */
    public boolean onError(int what, int extra) {
        if (mListener == null) {
            return false;
        }

        mListener.onMessage("onError", what, extra, null);
        return true;
    }

    public void onSeekComplete() {
        if (mListener == null) {
            return;
        }

        mListener.onMessage("onSeekComplete", 0, 0, null);
    }


    @Override
    public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
        H5Log.e(TAG, "onVideoSizeChanged, after switch_definition, mp=" + mp + ", dimension=" + width + "x" + height);
        // Without a listener the size is not recorded, so the first change after a listener is set
        // is still reported; 1280x720 then 1280x720 again gives one message, and 1920x1080 next
        // gives another.
        if (mListener == null
                || (mVideoWidth == width && mVideoHeight == height)) {
            return;
        }

        mVideoWidth = width;
        mVideoHeight = height;
        mListener.onMessage("onVideoSizeChanged", width, height, null);
    }

    private void setSurface(final Surface surface) {
        if (mMediaPlayer != null) {
            // The call is handed to H5Utils.runNotOnMain, so both null checks are repeated inside
            // the task; a null surface makes the task do nothing.
            H5Utils.runNotOnMain("URGENT", new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer != null && surface != null) {
                        mMediaPlayer.setPlayerSurface(surface, null, true);
                    }
                }
            });
        }
    }
}
