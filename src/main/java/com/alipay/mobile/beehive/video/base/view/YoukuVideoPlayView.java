/*
 * Wraps a player from the player service library in a FrameLayout that hosts a YoukuContainerView.
 * Bundle parameters become a PlayVideoInfo and PlayerConfig, and the player's callbacks are
 * relayed to the host's listener interfaces. Calls must come in this order: setVideoParams, then
 * setConfigParams (which creates the player on first use and attaches its listeners only then),
 * then start, which passes this view to createTextureView as the surface listener and calls
 * playVideo. On error, playback is rerouted before the error listener hears of it: a
 * hardware-decoder failure is replayed in software, and other failures fall back to an HTTP url or
 * the next backup url. Definition lists are exchanged with controls over the BeeEventBus, and
 * playback statistics are written into the shared VideoReportEvent.
 */
package com.alipay.mobile.beehive.video.base.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.beehive.eventbus.IEventSubscriber;
import com.alipay.mobile.beehive.eventbus.ThreadMode;
import com.alipay.mobile.beehive.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.NetworkUtil;
import com.alipay.mobile.beehive.utils.RunnableUtils;
import com.alipay.mobile.beehive.utils.event.BeeEventBus;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.beehive.video.base.Definition;
import com.alipay.mobile.beehive.video.base.DefinitionInfo;
import com.alipay.mobile.beehive.video.base.DefinitionUtils;
import com.alipay.mobile.beehive.video.data.UrlItem;
import com.alipay.mobile.beehive.video.h5.YoukuUTProxy;
import com.alipay.mobile.beehive.video.hwdec.HWDecUtils;
import com.alipay.mobile.beehive.video.hwdec.MediacodecWrap;
import com.alipay.mobile.beehive.video.listeners.DefaultStatisticListener;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;
import com.alipay.mobile.beehive.video.utils.YoukuProxyInitUtil;
import com.alipay.mobile.beevideo.R;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.ut.device.UTDevice;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.Chain;
import com.youku.playerservice.Interceptor;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.SimplePlayerEventListener;
import com.youku.playerservice.UpsCacheManager;
import com.youku.playerservice.data.BitStream;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.player.IPlayer;
import com.youku.playerservice.statistics.proxy.UtProxy;
import com.youku.playerservice.util.Callable;
import com.youku.playerservice.util.DrawingCacheUtils;
import com.youku.playerservice.util.PlayerUtil;
import com.youku.playerservice.util.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class YoukuVideoPlayView extends FrameLayout implements com.alipay.mobile.beehive.video.base.view.YoukuContainerView.IYKSurfaceListener {
    /**
     * The tag carries the instance hash code. That same hash code is the key used to open and
     * close this view's hardware decoder slot in start, onError, stop and release, so log lines
     * can be matched to a slot.
     */
    final String TAG;
    private static final long REAL_START_PROBE_INTERVAL = 50L;
    /**
     * Declared volatile. It is also read inside tasks handed to runOnWorkThread and inside the
     * listener runnables. It stays null until setConfigParams runs. The public playback methods
     * check it and do nothing, or return a default value, while it is null.
     */
    volatile IPlayer mPlayer;
    OnCompletionListener mCompletionListener;
    OnSeekCompleteListener mSeedCompleteListener;
    OnVideoSizeChangedListener mVideoSizeChangedListener;
    OnUpsInfoListener mUpsListener;
    OnVideoFileSizeChangedListener mVideoFileSizeChangedListener;
    OnProgressUpdateListener mProgressUpdateListener;
    /**
     * Holds the direct-play url set by setVideoParams. onError replays this url when mIsUseArtp is
     * set.
     */
    String mHttpUrl;
    /**
     * The definition an in-flight switch is moving to. It is attached to the finished or failed
     * event that the quality-change callbacks send.
     */
    Definition mSwitchingDefinition;
    /**
     * Holds "true" or "false", taken from arg1 of the first onRealVideoStart (1 gives "true"), and
     * is copied into the report event's playFromCache field. It is empty until that first
     * callback.
     */
    String mLoadFromCache;
    /**
     * Holds the appId, or the businessId when the appId is empty. It is handed to the player as
     * property 10000 on every setConfigParams call.
     */
    private String mBizIdForConfigService;
    boolean mIsUseArtp;
    BeeEventBus mEventBus;
    DefinitionInfo mDefinitionInfo;
    String mWaterMarkUrlForTab3;
    /**
     * Failover list that onError consumes from the head. Each playback error removes one entry and
     * replays it, so n entries allow n retries before the error listener is called.
     */
    List<UrlItem> mBackupUrls;
    /**
     * When positive, onPrepared reports this value as the duration instead of the player's own
     * duration. setVideoParams resets it to 0.
     */
    long mTrialDuration;
    PlayVideoInfo mVideoInfo;
    /**
     * Read in three places: by setConfigParams to choose the player mode, by start to decide local
     * storage, and by onCompletion and info code 3200 to replay or report completion.
     */
    boolean mIsLooping;
    /**
     * Set when a definition-switch event calls switchDataSource. Cleared by the first
     * quality-change success or failure callback, so only one result event is sent per switch.
     */
    boolean mIsSwitchingDataSource;
    boolean mSilentSwitchingDataSource;
    private String mCCode;
    /**
     * The token fields are static, so every instance shares them. The callable from
     * getUserInfoCallable reads them each time it is called, so the most recent setVideoParams
     * from any view supplies both tokens.
     */
    private static String mPToken;
    private static String mSToken;
    private Context mContext;
    private static final String HEVC_DECODE_CORE_FFMPEG = "hevc";
    private static final String HEVC_DECODE_CORE_AHEVC = "anthevc";
    /**
     * True until the first prepare completes. While it is true, onPrepared and onEndLoading send
     * no buffering-end (702) notice. stop, a non-looping completion and a reported playback error
     * set it back to true.
     */
    boolean mFirstPlay;
    /**
     * The last surface given to setPlayerSurface, kept even while the player is null. start
     * applies it again after playVideo.
     */
    private Surface mPlayerSurface;
    private boolean mEnableLocalStorage;
    private boolean mIsMute;
    /**
     * -1 means unset. setConfigParams applies the live buffer range only when both bounds are
     * positive.
     */
    private float mMinCacheTime;
    private float mMaxCacheTime;
    /**
     * A start chain held back by the pending-start interceptor because the listener refused to
     * continue. proceedPendingStart resumes it and clears it.
     */
    private Chain<Void> mStartChain;
    private OnStatisticsListener mStatisticsListener;
    private boolean isUsingExternalSurface;
    protected VideoReportEvent mReportEvent;
    /**
     * Non-null only when the java-codec config flag is on at player creation. It is passed to the
     * player with every surface in setPlayerSurface.
     */
    private MediacodecWrap mCodecObj;
    YoukuContainerView viewContainer;
    PlayerConfig mPlayerConfig;
    private boolean mUseOmxRender;
    /**
     * Set by seekTo and cleared by whichever comes first, onSeekComplete or a position update, so
     * the seek listener fires once per seek.
     */
    boolean mIsSeeking;
    /**
     * Milliseconds spent paused before the first real video start. resume accumulates it, and the
     * first onRealVideoStart hands it to recordFirstPlay and then zeroes it.
     */
    long mPausedDuration;
    private long mPausedSystemTime;
    /**
     * The voice state last set through setMute (1 on, 0 off). It is applied again after a
     * successful quality switch.
     */
    int voiceStatus;
    boolean mIsHWDecode;
    /**
     * Counts onRealVideoStart callbacks since the last playVideo. Every playVideo call site resets
     * it to 0 first, so the 1st and 2nd callback logic runs once per playback.
     */
    int mRealStartReceivedTimes;
    /**
     * Bound to the main looper. It schedules mRealStartRunnable and the delayed live progress
     * update.
     */
    Handler mHandler;
    Runnable mRealStartRunnable;
    private IEventSubscriber mEventBusSubscriber;
    private OnPendingStartListener mPendingStartListener;
    OnInfoListener mInfoListener;
    OnPlayErrorListener mPlayErrorListener;
    OnPreparedListener mPreparedListener;

    /**
     * All three constructors seed the same defaults and build the same runnable and subscriber
     * before initViews inflates the container. A change made in one constructor must be copied to
     * the other two.
     */
    public YoukuVideoPlayView(Context context) {
        super(context);
        TAG = "YoukuVideoPlayView[" + hashCode() + "]";
        mLoadFromCache = "";
        mBizIdForConfigService = "";
        mWaterMarkUrlForTab3 = "";
        mBackupUrls = new LinkedList<UrlItem>();
        mTrialDuration = 0L;
        mIsLooping = false;
        mIsSwitchingDataSource = false;
        mSilentSwitchingDataSource = false;
        mFirstPlay = true;
        mEnableLocalStorage = false;
        mIsMute = false;
        mMinCacheTime = -1f;
        mMaxCacheTime = -1f;
        voiceStatus = 1;
        mUseOmxRender = false;
        mIsSeeking = false;
        mPausedDuration = 0L;
        mPausedSystemTime = 0L;
        mIsHWDecode = false;
        mRealStartReceivedTimes = 0;
        mHandler = new Handler(Looper.getMainLooper());
        // Reports rendering start once the second real-start callback arrives; re-polls while no info listener is set.
        mRealStartRunnable = new Runnable() {
            public final void run() {
                if (mPlayer != null) {
                    if (mVideoInfo != null && mVideoInfo.getPlayType() == 4 && mInfoListener != null) {
                        LogUtils.d(TAG, "[YoukuTextureView]PostRenderingStart, is Live");
                        // 702 is sent before 3. onPrepared's log names 702 buffering end, and this
                        // log names the pair rendering start, so a listener sees buffering end
                        // followed by rendering start.
                        mInfoListener.onInfo(702, "", null);
                        mInfoListener.onInfo(3, null, null);
                        // For live play (type 4) the zero progress update is sent 30 ms later on
                        // the main handler instead of at once.
                        mHandler.postDelayed(new Runnable() {
                            public final void run() {
                                if (mProgressUpdateListener != null) {
                                    mProgressUpdateListener.onProgressUpdate(0L, 0L);
                                }

                            }
                        }, 30L);
                    } else {
                        YoukuVideoPlayView view = YoukuVideoPlayView.this;
                        if (mInfoListener != null) {
                            LogUtils.d(TAG, "[YoukuTextureView]PostRenderingStart, not Live");
                            mInfoListener.onInfo(702, "", null);
                            mInfoListener.onInfo(3, null, null);
                            if (mProgressUpdateListener != null) {
                                mProgressUpdateListener.onProgressUpdate(0L, 0L);
                            }
                        } else {
                            // With no info listener yet, the runnable posts itself again every 50
                            // ms while the player reports playing. A listener set during that
                            // window still receives the start notices. Polling stops as soon as
                            // playback is no longer playing.
                            if (view.isPlaying()) {
                                mHandler.postDelayed(mRealStartRunnable, 50L);
                            }
                        }
                    }

                }
            }
        };
        // Hands only the capture-one-frame event id to handleCapture. setEventBus registers this
        // subscriber with a background thread mode, and release unregisters it.
        mEventBusSubscriber = new IEventSubscriber() {
            public final void onEvent(String eventId, Object obj) {
                if (!TextUtils.isEmpty(eventId) && "beebus://consec/capture_one_frame".equals(eventId)) {
                    handleCapture(eventId);
                }

            }
        };
        initViews(context);
    }

    static {
        YoukuProxyInitUtil.initProxy();
    }

    /**
     * Same initialisation as the single-argument constructor. Android layout inflation uses this
     * two-argument form.
     */
    public YoukuVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TAG = "YoukuVideoPlayView[" + hashCode() + "]";
        mLoadFromCache = "";
        mBizIdForConfigService = "";
        mWaterMarkUrlForTab3 = "";
        mBackupUrls = new LinkedList<UrlItem>();
        mTrialDuration = 0L;
        mIsLooping = false;
        mIsSwitchingDataSource = false;
        mSilentSwitchingDataSource = false;
        mFirstPlay = true;
        mEnableLocalStorage = false;
        mIsMute = false;
        mMinCacheTime = -1f;
        mMaxCacheTime = -1f;
        voiceStatus = 1;
        mUseOmxRender = false;
        mIsSeeking = false;
        mPausedDuration = 0L;
        mPausedSystemTime = 0L;
        mIsHWDecode = false;
        mRealStartReceivedTimes = 0;
        mHandler = new Handler(Looper.getMainLooper());
        mRealStartRunnable = new Runnable() {
            public final void run() {
                if (mPlayer != null) {
                    if (mVideoInfo != null && mVideoInfo.getPlayType() == 4 && mInfoListener != null) {
                        LogUtils.d(TAG, "[YoukuTextureView]PostRenderingStart, is Live");
                        mInfoListener.onInfo(702, "", null);
                        mInfoListener.onInfo(3, null, null);
                        mHandler.postDelayed(new Runnable() {
                            public final void run() {
                                if (mProgressUpdateListener != null) {
                                    mProgressUpdateListener.onProgressUpdate(0L, 0L);
                                }

                            }
                        }, 30L);
                    } else {
                        YoukuVideoPlayView view = YoukuVideoPlayView.this;
                        if (mInfoListener != null) {
                            LogUtils.d(TAG, "[YoukuTextureView]PostRenderingStart, not Live");
                            mInfoListener.onInfo(702, "", null);
                            mInfoListener.onInfo(3, null, null);
                            if (mProgressUpdateListener != null) {
                                mProgressUpdateListener.onProgressUpdate(0L, 0L);
                            }
                        } else {
                            if (view.isPlaying()) {
                                mHandler.postDelayed(mRealStartRunnable, 50L);
                            }
                        }
                    }

                }
            }
        };
        mEventBusSubscriber = new IEventSubscriber() {
            public final void onEvent(String eventId, Object obj) {
                if (!TextUtils.isEmpty(eventId) && "beebus://consec/capture_one_frame".equals(eventId)) {
                    handleCapture(eventId);
                }

            }
        };
        initViews(context);
    }

    /**
     * Same initialisation as the other constructors, with an explicit default style.
     */
    public YoukuVideoPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TAG = "YoukuVideoPlayView[" + hashCode() + "]";
        mLoadFromCache = "";
        mBizIdForConfigService = "";
        mWaterMarkUrlForTab3 = "";
        mBackupUrls = new LinkedList<UrlItem>();
        mTrialDuration = 0L;
        mIsLooping = false;
        mIsSwitchingDataSource = false;
        mSilentSwitchingDataSource = false;
        mFirstPlay = true;
        mEnableLocalStorage = false;
        mIsMute = false;
        mMinCacheTime = -1f;
        mMaxCacheTime = -1f;
        voiceStatus = 1;
        mUseOmxRender = false;
        mIsSeeking = false;
        mPausedDuration = 0L;
        mPausedSystemTime = 0L;
        mIsHWDecode = false;
        mRealStartReceivedTimes = 0;
        mHandler = new Handler(Looper.getMainLooper());
        mRealStartRunnable = new Runnable() {
            public final void run() {
                if (mPlayer != null) {
                    if (mVideoInfo != null && mVideoInfo.getPlayType() == 4 && mInfoListener != null) {
                        LogUtils.d(TAG, "[YoukuTextureView]PostRenderingStart, is Live");
                        mInfoListener.onInfo(702, "", null);
                        mInfoListener.onInfo(3, null, null);
                        mHandler.postDelayed(new Runnable() {
                            public final void run() {
                                if (mProgressUpdateListener != null) {
                                    mProgressUpdateListener.onProgressUpdate(0L, 0L);
                                }

                            }
                        }, 30L);
                    } else {
                        YoukuVideoPlayView view = YoukuVideoPlayView.this;
                        if (mInfoListener != null) {
                            LogUtils.d(TAG, "[YoukuTextureView]PostRenderingStart, not Live");
                            mInfoListener.onInfo(702, "", null);
                            mInfoListener.onInfo(3, null, null);
                            if (mProgressUpdateListener != null) {
                                mProgressUpdateListener.onProgressUpdate(0L, 0L);
                            }
                        } else {
                            if (view.isPlaying()) {
                                mHandler.postDelayed(mRealStartRunnable, 50L);
                            }
                        }
                    }

                }
            }
        };
        mEventBusSubscriber = new IEventSubscriber() {
            public final void onEvent(String eventId, Object obj) {
                if (!TextUtils.isEmpty(eventId) && "beebus://consec/capture_one_frame".equals(eventId)) {
                    handleCapture(eventId);
                }

            }
        };
        initViews(context);
    }

    public void setVideoParams(Bundle bundle) {
        // Delegates with a null extra map.
        setVideoParams(bundle, (Map) null);
    }

    /**
     * Builds a new PlayVideoInfo on every call, so vid, url, point and flags from an earlier call
     * are replaced. It must run before setConfigParams, which reads mVideoInfo and the ccode
     * stored here.
     */
    public void setVideoParams(Bundle bundle, Map<String, String> extraParamInfos) {
        LogUtils.b(TAG, "setVideoParams1, bundle=" + bundle + ", extraMap=" + extraParamInfos);
        mVideoInfo = new PlayVideoInfo();
        // The definition is the stored default unless the bundle carries a "definition" of 0 or
        // more. For example, a missing key gives -1, so the default is kept. A value of 3 replaces
        // it and is requested as quality 1 through mapDefinition.
        int userDefinition = DefinitionUtils.getDefaultDefinition(mContext);
        LogUtils.b(TAG, "setVideoParams 2, finalDefinition=" + userDefinition);
        Object definitionObj = bundle.getInt("definition", -1);
        LogUtils.b(TAG, "setVideoParams 3, definition=" + definitionObj);
        if ((Integer) definitionObj >= 0) {
            userDefinition = (Integer) definitionObj;
        }

        LogUtils.b(TAG, "setVideoParams 4, definition=" + userDefinition);
        // The videoId string is used twice: as the vid fallback, and as the input that
        // parseUserInfo scans for a definition list.
        String firstUrl = bundle.getString("videoId", "");
        boolean isDirectly = bundle.getBoolean("isDirectly", false);
        String directlyUrl = bundle.getString("directlyUrl", "");
        // The report event must be set through setReportEvent before this call, or the definition
        // text is not recorded.
        if (mReportEvent != null) {
            mReportEvent.definitionDesc = DefinitionUtils.mapDefinitionString(userDefinition);
        }

        LogUtils.b(TAG, "setVideoParams, after createBackupUrls, firstUrl=" + firstUrl + ", mBackupUrls=" + mBackupUrls);
        mVideoInfo.setRequestQuality(this.mapDefinition(userDefinition));
        String showId = bundle.getString("showId", "");
        if (!TextUtils.isEmpty(showId)) {
            mVideoInfo.setShowId(showId);
        }

        // These tokens are written to static fields, so they also change what other instances'
        // token callables return.
        mPToken = bundle.getString("ptoken", "");
        mSToken = bundle.getString("stoken", "");
        mCCode = bundle.getString("ccode", "");
        mTrialDuration = 0L;
        LogUtils.b(TAG, "setVideoParams, mCCode=" + mCCode);
        DefinitionInfo definitionInfo = DefinitionUtils.parseUserInfo(firstUrl, mapDefinition(userDefinition));
        LogUtils.e(TAG, "setVideoParams, updateQualityList, mDefinitionInfo=" + mDefinitionInfo);
        // Only when a bus is set and parsing succeeds does the parsed set take over. Its real
        // definition's url becomes a direct-play url, and isDirectly and directlyUrl are
        // overwritten so the direct-play block below runs with that url. Without a bus or without
        // a parse result, firstUrl is used as the vid. The list event is posted only when there
        // are at least two definitions to choose between.
        if (mEventBus != null && definitionInfo != null) {
            mDefinitionInfo = definitionInfo;
            if (definitionInfo.getDefinitionList() != null && mDefinitionInfo.getDefinitionList().size() > 1) {
                LogUtils.d(TAG, "DEFINITION_INFO, post message, mDefinitionInfo=" + mDefinitionInfo);
                PlayerEvent definitionEvent = new PlayerEvent("beebus://playerinfo/get_definition_info");
                definitionEvent.c = mDefinitionInfo;
                mEventBus.a(definitionEvent);
            }

            Definition realDefinition = mDefinitionInfo.getRealDefinition();
            if (realDefinition != null) {
                mVideoInfo.setVid(realDefinition.url);
                mVideoInfo.setPlayDirectly(true);
                mVideoInfo.setVideoSize(realDefinition.size);
                directlyUrl = realDefinition.url;
                isDirectly = true;
            }
        } else {
            mVideoInfo.setVid(firstUrl);
        }

        // Play type 4 marks live. mRealStartRunnable and the subtitle config key both check it.
        if (bundle.getBoolean("isLive", false)) {
            mVideoInfo.setPlayType(4);
        }

        mMinCacheTime = bundle.getFloat("minCache", -1f);
        mMaxCacheTime = bundle.getFloat("maxCache", -1f);
        // getBoolean defaults to false, so the view starts unmuted unless "isInitMute" is present
        // and true.
        mIsMute = bundle.getBoolean("isInitMute");

        if (isDirectly && !TextUtils.isEmpty(directlyUrl)) {
            LogUtils.b(TAG, "setVideoParams, isDirectly=" + isDirectly + ", directlyUrl=" + directlyUrl);
            mVideoInfo.setPlayDirectly(true);
            // M3U8 wrapping defaults to true. A non-empty "enableM3u8UrlForDirectlyPlay" config
            // value overrides it. parseBoolean does not throw: any text other than "true" (case
            // ignored) gives false, and an empty value is read as "true" first.
            boolean wrapUrlToM3u8 = true;
            String configValue = ConfigUtils.a("enableM3u8UrlForDirectlyPlay");
            if (TextUtils.isEmpty(configValue)) {
                configValue = "true";
            }

            try {
                wrapUrlToM3u8 = Boolean.parseBoolean(configValue);
            } catch (Exception e) {
                LogUtils.a(TAG, e);
            }

            LogUtils.b(TAG, "setVideoParams, key=" + "enableM3u8UrlForDirectlyPlay" + ", val=" + configValue + ", wrapUrlToM3u8=" + wrapUrlToM3u8);
            // "https" urls also pass this prefix test. Local paths and other schemes are never
            // wrapped, whatever the config says.
            boolean isHttp = directlyUrl.startsWith("http");
            if (isHttp) {
                mVideoInfo.setWrapUrlToM3U8(wrapUrlToM3u8);
            } else {
                mVideoInfo.setWrapUrlToM3U8(false);
            }

            mVideoInfo.setUrl(directlyUrl);
            mHttpUrl = directlyUrl;
            mIsUseArtp = false;
            // A url that begins with "/" is a file-system path, so it is played with the cache
            // flag set.
            if (directlyUrl.startsWith("/")) {
                mVideoInfo.setCache(true);
            }
        }

    }

    /**
     * Builds the player configuration from the bundle, remote config and device information. It
     * depends on setVideoParams having run, because it reads mCCode and mVideoInfo. The first call
     * creates the player and attaches the event listener, statistics listener and pending-start
     * interceptor. Later calls stop the existing player and only set its per-call properties
     * again.
     */
    public void setConfigParams(Bundle bundle) {
        LogUtils.b(TAG, "setConfigParams, bundle=" + bundle);
        String versionName = getVersionName();
        // The user agent is a fixed SDK prefix, the app version name, "Android", the OS release
        // and the device model, joined by semicolons. An empty version name leaves that segment
        // empty.
        String os = "AlipayPlayerSdk;" + versionName + ";Android;";
        os = os + Build.VERSION.RELEASE + ";";
        String ua = os + Build.MODEL;
        LogUtils.b(TAG, "setConfigParams, ua=" + ua);
        boolean needInfo = bundle.getBoolean("needInfo", false);
        String utdid = "";
        String ip = "";
        // The device id and client IP are collected only when "needInfo" is true. Otherwise both
        // go to UtProxy.init as empty strings.
        if (needInfo) {
            try {
                utdid = UTDevice.getUtdid(mContext);
            } catch (Exception e) {
                LogUtils.a(TAG, e);
            }
            ip = PlayerUtil.getIp(mContext);
        }

        LogUtils.b(TAG, "setConfigParams, appId=alipay_youku_and@android, appVersion=" + versionName + ", utdid=" + utdid + ", clientIp=" + ip);
        UtProxy.getInstance().init(mCCode, "alipay_youku_and@android", versionName, ip, utdid, new YoukuUTProxy());
        // The dynamic-properties callable supplies the current static ptoken and stoken whenever
        // the player asks, not just the values present at this moment.
        mPlayerConfig = new PlayerConfig().setCCode(mCCode).setVerName("1.0.0").setUserAgent(ua).setOsVersion(Build.VERSION.RELEASE).setDynamicProperties(getUserInfoCallable());
        String upsDomain = bundle.getString("ups_domain");
        String upsHost = bundle.getString("ups_host");
        String upsIp = bundle.getString("ups_ip");
        String appId = bundle.getString("appId");
        String videoId = mVideoInfo.isPlayDirectly() ? mVideoInfo.getUrl() : mVideoInfo.getVid();
        String businessId = bundle.getString("businessId");
        mBizIdForConfigService = appId;
        if (TextUtils.isEmpty(appId)) {
            mBizIdForConfigService = businessId;
        }

        // Hardware decoding starts from the appId check when an appId exists, else from the
        // businessId check. It is then ANDed with the prefix and url-domain checks, so all three
        // must pass. For example, an allowed appId with a video url whose domain fails the check
        // ends up with software decoding.
        if (!TextUtils.isEmpty(appId)) {
            mIsHWDecode = HWDecUtils.canUseHWDecodeByAppId(appId);
        } else {
            mIsHWDecode = HWDecUtils.canUseHWDecodeByBusinessId(businessId);
        }

        mIsHWDecode &= HWDecUtils.canUseHWDecodeByPrefix(businessId, null) && HWDecUtils.canUseHWDecodeByUrlDomain(videoId, null);
        LogUtils.b(TAG, "setConfigParams, mIsHWDecode=" + mIsHWDecode + ", appId=" + appId + ", businessId=" + businessId + ", url=" + videoId);
        mPlayerConfig.setUseHardwareDecode(mIsHWDecode);
        // An explicit "enableHWDecode" overrides whatever the checks above decided, in either
        // direction, for both the config and mIsHWDecode.
        if (bundle.containsKey("enableHWDecode")) {
            boolean enableHWDecode = bundle.getBoolean("enableHWDecode", false);
            LogUtils.b(TAG, "setConfigParams, enableHWDecode is set, forceHWDecode=" + enableHWDecode);
            mPlayerConfig.setUseHardwareDecode(enableHWDecode);
            mIsHWDecode = enableHWDecode;
        }
        // Only the hardware case is written here. Otherwise decodeCore keeps whatever value it
        // already holds.
        if (mReportEvent != null && mPlayerConfig.isUseHardwareDecode()) {
            mReportEvent.decodeCore = "hardware";
        }

        if (mEventBus != null) {
            PlayerEvent playerInfoEvent = new PlayerEvent("beebus://playerinfo/get_hwdec_info");
            playerInfoEvent.b = mPlayerConfig.isUseHardwareDecode() ? "Hard Decoder" : "Soft Decoder";
            mEventBus.a(playerInfoEvent);
        }

        // ups_domain and ups_host are applied first. When ups_ip is absent, the domain host and
        // request host are then set to the built-in defaults, which replace those two values. The
        // caller's hosts take effect only together with an ups_ip.
        if (!TextUtils.isEmpty(upsDomain)) {
            LogUtils.b(TAG, "setUpsDomainHost, ups_domain=" + upsDomain);
            mPlayerConfig.setUpsDomainHost(upsDomain);
        }

        if (!TextUtils.isEmpty(upsHost)) {
            mPlayerConfig.setUpsReqHost(upsHost);
        }

        if (!TextUtils.isEmpty(upsIp)) {
            mPlayerConfig.setUpsReqIP(upsIp);
        } else {
            mPlayerConfig.setUpsDomainHost("https://ups.youku.com").setUpsReqHost("ups.youku.com");
        }

        // The config value is a JSON object keyed "wifi" and "4g". Wi-Fi uses the "wifi" entry,
        // and every other network type uses the "4g" entry. A missing key reads as 0 through
        // getIntValue and turns the flag off. Any throwable from parsing is caught, and the flag
        // is left unset here.
        String value_ups_use_alipay_net_request = ConfigUtils.a("bee_ups_use_alipay_net_request");
        if (!TextUtils.isEmpty(value_ups_use_alipay_net_request)) {
            Throwable e;
            try {
                JSONObject json = JSON.parseObject(value_ups_use_alipay_net_request);

                int isRequestNetByAlipay;

                NetworkUtil.a();
                NetworkUtil.Network netType = NetworkUtil.a(mContext);
                if (NetworkUtil.Network.NETWORK_WIFI == netType) {
                    isRequestNetByAlipay = json.getIntValue("wifi");
                } else {
                    isRequestNetByAlipay = json.getIntValue("4g");
                }
                LogUtils.b(TAG, "setConfigParams, bee_ups_use_alipay_net_request=" + isRequestNetByAlipay);

                try {
                    if (0 == isRequestNetByAlipay) {
                        mPlayerConfig.setUseAlipayUpsDTN(false);
                    } else {
                        mPlayerConfig.setUseAlipayUpsDTN(true);
                    }

                } catch (Throwable e2) {
                    e = e2;
                }

            } catch (Throwable e1) {
                e = e1;
            }
        }

        // The player mode is set only on the config built in this call, so setLooping must come
        // before setConfigParams for looping to reach a newly created player.
        if (mIsLooping) {
            mPlayerConfig.setPlayerMode(3);
        }

        // Captured before creation so that the listener block at the end of this method runs only
        // for a newly built player.
        boolean isNewPlayer = mPlayer == null;
        if (mPlayer != null) {
            mPlayer.stop();
        } else {
            mPlayer = new BasePlayerImpl(mContext, mPlayerConfig);
            // The java codec wrapper is created only when the "beevideo_android_use_java_codec"
            // config flag is on (default false). Its status callbacks update the report event's
            // decode core and codec fields.
            boolean useJavaCodec = ConfigUtils.a("beevideo_android_use_java_codec", false);
            if (useJavaCodec) {
                mCodecObj = new MediacodecWrap();
                mCodecObj.setDecoderStatusListener(new MediacodecWrap.IDecoderStatusListener() {
                    // A failed codec init is recorded as software decoding in the report.
                    public final void onInitFailed(int errCode, String errorMsg) {
                        LogUtils.d(TAG, "MediaCodecWrap onInitFailed, code=" + errCode + ", msg=" + errorMsg);
                        if (mReportEvent != null) {
                            mReportEvent.decodeCore = "software";
                        }

                    }

                    public final void onRuntimeFailed(int errCode, String errorMsg) {
                        LogUtils.d(TAG, "MediaCodecWrap onRuntimeFailed, code=" + errCode + ", msg=" + errorMsg);
                    }

                    // "avc" is tested before "hevc", so a string containing both is reported as
                    // avc. For example, "video/avc" gives "avc", and a string with neither leaves
                    // videoCodec unchanged.
                    public final void onCodecConfigure(String infoStr) {
                        String tag;
                        if (mReportEvent != null) {
                            if (!TextUtils.isEmpty(infoStr)) {
                                if (infoStr.contains("avc")) {
                                    tag = "avc";
                                    mReportEvent.videoCodec = tag;
                                    return;
                                }

                                if (infoStr.contains("hevc")) {
                                    tag = "hevc";
                                    mReportEvent.videoCodec = tag;
                                }
                            }
                        }
                    }
                });
            } else {
                mCodecObj = null;
            }

            // Read only when the player is created. Later calls keep the first value.
            mUseOmxRender = ConfigUtils.a("beevideo_android_use_omx_render", true);
        }

        // Both bounds must be positive, and they are passed as strings. For example, 1.5 and 3.0
        // become "1.5" and "3.0". If either bound is -1 (unset), the player's defaults stay.
        if (mMinCacheTime > 0.0F && mMaxCacheTime > 0.0F) {
            mPlayer.setLiveBufferProperty(String.valueOf(mMinCacheTime), String.valueOf(mMaxCacheTime));
        }

        // Subtitles (SEI) need both the bundle flag and the live or VOD config switch, which
        // defaults to true. For example, a live stream with "enable_subtitle" true and its config
        // key set to false gets none.
        boolean enableSubtitle = bundle.getBoolean("enable_subtitle", false);
        String videoTypeConfigKey = mVideoInfo != null && mVideoInfo.getPlayType() == 4 ? "beevideo_enable_live_subtitle" : "beevideo_enable_vod_subtitle";
        enableSubtitle = enableSubtitle && ConfigUtils.a(videoTypeConfigKey, true);
        mPlayer.setEnableSEI(enableSubtitle);
        mPlayer.addProperty(10000, mBizIdForConfigService);
        // Applies the mute flag from setVideoParams to the player at configuration time.
        if (mIsMute) {
            mPlayer.enableVoice(0);
        } else {
            mPlayer.enableVoice(1);
        }

        // Property 112 mirrors the container's background-blur mode as "1" or "0". viewContainer
        // is always set by initViews in the constructor.
        if (viewContainer.isBackgroundBlur()) {
            mPlayer.addProperty(112, "1");
        } else {
            mPlayer.addProperty(112, "0");
        }

        // Listeners and the interceptor are attached only once, when the player is created.
        if (!isNewPlayer) {
            return;
        }

        mPlayer.addPlayEventListener(new SimplePlayerEventListener() {
            public final void onStart() {
                LogUtils.e(TAG, "onStart");
            }

            public final void onPreparing() {
                LogUtils.e(TAG, "onPreparing");
            }

            // Does nothing unless a prepared listener is set, and in that case mFirstPlay is not
            // cleared here either. One runnable gathers the player values, and a nested one
            // delivers them. mFirstPlay is cleared only after delivery, so the first prepare sends
            // no 702, while later prepares do (a looping replay or a fallback replay).
            public final void onPrepared(MediaPlayer mp) {
                LogUtils.e(TAG, "onPrepared, mp=" + mp);
                if (mPreparedListener != null) {
                    RunnableUtils.b(new Runnable() {
                        public final void run() {
                            if (mPlayer != null) {
                                final Bundle bundle = new Bundle();
                                // A trial duration, when set, takes the place of the full duration
                                // reported to the listener.
                                if (mTrialDuration > 0L) {
                                    bundle.putLong("duration", mTrialDuration);
                                } else {
                                    bundle.putLong("duration", mPlayer.getDuration());
                                }

                                if (mPlayer != null) {
                                    bundle.putInt("videoWidth", mPlayer.getVideoWidth());
                                    bundle.putInt("videoHeight", mPlayer.getVideoHeight());
                                }

                                RunnableUtils.a(new Runnable() {
                                    public final void run() {
                                        if (mPreparedListener != null) {
                                            mPreparedListener.onPrepared(bundle);
                                        }

                                        if (mInfoListener != null && !mFirstPlay) {
                                            LogUtils.e(TAG, "onPrepared, send MEDIA_INFO_BUFFERING_END");
                                            mInfoListener.onInfo(702, "", null);
                                        }

                                        mFirstPlay = false;
                                    }
                                });
                            }

                        }
                    });
                }

            }

            public final void onPause() {
                LogUtils.e(TAG, "onPause");
            }

            // The completion listener is told whether looping is on. Looping replays from position
            // 0 with the real-start counter reset. Without looping, mFirstPlay goes back to true
            // so the next play is treated as a first play.
            public final void onCompletion(MediaPlayer mp) {
                LogUtils.e(TAG, "onCompletion, mIsLooping=" + mIsLooping + ", mPlayer=" + mPlayer);
                if (mCompletionListener != null) {
                    Bundle data = new Bundle();
                    data.putBoolean("isLooping", mIsLooping);
                    mCompletionListener.onCompletion(data);
                }

                if (mIsLooping && mPlayer != null) {
                    LogUtils.e(TAG, "onCompletion, call playVideo again");
                    mVideoInfo.setPoint(0);
                    mRealStartReceivedTimes = 0;
                    mPlayer.playVideo(mVideoInfo);
                } else {
                    mFirstPlay = true;
                }

            }

            public final void onRelease() {
                LogUtils.e(TAG, "onRelease");
            }

            // Tries the fallbacks in order and returns true after any replay. First, a
            // hardware-decoder error (what 30000 while hardware decoding is on) replays in
            // software. Otherwise an ARTP source replays over mHttpUrl. Otherwise the next backup
            // url replays. Only when none of these applies is the cached UPS entry dropped and the
            // error listener called.
            public final boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.d(TAG, "onError, mp=" + mp + ", what=" + what + ", extra=" + extra);
                if (mPlayerConfig.isUseHardwareDecode() && what == 30000) {
                    // The logs name these extras: configure failure, out of memory and
                    // dequeueBuffer failure. Only the dequeueBuffer case resumes from the current
                    // position. The other cases replay from whatever point mVideoInfo already
                    // holds.
                    if (extra == 16001) {
                        LogUtils.d(TAG, "onError in HWDec configureVideo, switch To Software-Decoder");
                    } else if (extra == 16005) {
                        LogUtils.d(TAG, "onError in HWDec OOM, switch To Software-Decoder");
                    } else if (extra == 16002) {
                        LogUtils.d(TAG, "onError in HWDec dequeueBuffer, switch To Software-Decoder");
                        int mCurrentPlayPosition = mPlayer.getCurrentPosition();
                        mVideoInfo.setPoint(mCurrentPlayPosition);
                    }

                    // Software decoding stays in force for this view from now on. The report
                    // records the fallback as "hard_software".
                    mPlayerConfig.setUseHardwareDecode(false);
                    mIsHWDecode = false;
                    if (mReportEvent != null) {
                        mReportEvent.decodeCore = "hard_software";
                    }

                    mPlayer.stop();
                    // The decoder slot is requested again with this view's hash code. If the
                    // request fails, hardware decoding is also switched off on the config the
                    // player itself holds.
                    boolean openOneHWDecoder = HWDecUtils.openOneHWDecoder(hashCode());
                    if (!openOneHWDecoder) {
                        LogUtils.b(TAG, "setConfigParams, openOneHWDecoder return false");
                        mPlayer.getPlayerConfig().setUseHardwareDecode(false);
                        mIsHWDecode = false;
                    }

                    // Reset before replaying so that the replay's first and second real-start
                    // callbacks run their logic again.
                    mRealStartReceivedTimes = 0;
                    mPlayer.playVideo(mVideoInfo);
                    if (mEventBus != null) {
                        PlayerEvent playerHwInfoEvent = new PlayerEvent("beebus://playerinfo/get_hwdec_info");
                        playerHwInfoEvent.b = mPlayerConfig.isUseHardwareDecode() ? "Hard Decoder" : "Soft Decoder";
                        mEventBus.a(playerHwInfoEvent);
                    }

                    return true;
                } else {
                    // The HTTP fallback runs once: mIsUseArtp is cleared, so a second error moves
                    // on to the backup list.
                    if (mIsUseArtp && !TextUtils.isEmpty(mHttpUrl)) {
                        mPlayer.stop();
                        mVideoInfo.setUrl(mHttpUrl);
                        mRealStartReceivedTimes = 0;
                        mPlayer.playVideo(mVideoInfo);
                        mIsUseArtp = false;
                        if (mReportEvent != null) {
                            mReportEvent.videoVid = mHttpUrl;
                            mReportEvent.protoFormat = "artp_http";
                        }

                        return true;
                    }

                    // A vid entry switches back to UPS playback and posts the watermark event with
                    // an empty url. A url entry plays directly and posts the watermark only when a
                    // watermark url is known. A null entry is still removed, but the error then
                    // falls through to the final report.
                    if (mBackupUrls.size() > 0) {
                        UrlItem backupUrlItem = (UrlItem) mBackupUrls.remove(0);
                        if (backupUrlItem != null) {
                            LogUtils.d(TAG, "onError for Tab3BackupUtils, what=" + what + ", extra=" + extra + ", switch to next url, url=" + backupUrlItem);
                            mPlayer.stop();
                            if (backupUrlItem.isVid) {
                                mVideoInfo.setVid(backupUrlItem.url);
                                mVideoInfo.setPlayDirectly(false);
                                if (mEventBus != null) {
                                    PlayerEvent watermarkEvent = new PlayerEvent("beebus://playerinfo/get_tab3_watermark", "");
                                    mEventBus.a(watermarkEvent);
                                }
                            } else {
                                mVideoInfo.setUrl(backupUrlItem.url);
                                mVideoInfo.setPlayDirectly(true);
                                if (!TextUtils.isEmpty(mWaterMarkUrlForTab3) && mEventBus != null) {
                                    PlayerEvent watermarkEvent = new PlayerEvent("beebus://playerinfo/get_tab3_watermark", mWaterMarkUrlForTab3);
                                    mEventBus.a(watermarkEvent);
                                }
                            }

                            if (mReportEvent != null) {
                                mReportEvent.tab3UrlChannel = backupUrlItem.channel;
                                mReportEvent.videoVid = backupUrlItem.url;
                                mReportEvent.protoFormat = UrlUtils.getProtoFormat(backupUrlItem.url);
                            }

                            mRealStartReceivedTimes = 0;
                            mPlayer.playVideo(mVideoInfo);
                            if (mReportEvent != null) {
                                mReportEvent.videoVid = backupUrlItem.url;
                            }

                            return true;
                        }
                    }

                    // The error code is passed along unchanged, and the extra code is turned into
                    // decimal text; for example, extra 16002 becomes "16002". The final false
                    // separates playback errors from UPS failures, which pass true.
                    UpsCacheManager.removeCache(mVideoInfo.getVid());
                    if (mPlayErrorListener != null) {
                        mPlayErrorListener.onError(what, String.format("%d", extra), null, false);
                    }

                    mFirstPlay = true;
                    return true;
                }
            }

            // The listener fires only if a seek is pending. The flag is cleared either way, so a
            // later position update cannot report the same seek a second time.
            public final void onSeekComplete(MediaPlayer mp) {
                LogUtils.e(TAG, "onSeekComplete, mp=" + mp);
                if (mIsSeeking && mSeedCompleteListener != null) {
                    mSeedCompleteListener.onSeekComplete(null);
                }

                mIsSeeking = false;
            }

            // Loading start is sent as 701, the code postBufferingStart also uses.
            public final void onStartLoading() {
                LogUtils.e(TAG, "onStartLoading");
                if (mInfoListener != null) {
                    mInfoListener.onInfo(701, "", null);
                }

            }

            public final void onEndLoading(Object arg0) {
                LogUtils.e(TAG, "onEndLoading, o=" + arg0);
                // During the first play the loading end is not reported as 702. The prepare and
                // rendering-start path reports it instead.
                if (mInfoListener != null && !mFirstPlay) {
                    mInfoListener.onInfo(702, "", null);
                }

            }

            public final void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
                LogUtils.d(TAG, "onVideoSizeChanged, after switch_definition, mp=" + mp + ", dimension=" + width + "x" + height);
                if (mVideoSizeChangedListener != null) {
                    mVideoSizeChangedListener.onVideoSizeChanged(width, height, (Bundle) null);
                }

                // The container's video size is updated inside a RunnableUtils.a task, after the
                // size listener has been told.
                RunnableUtils.a(new Runnable() {
                    public final void run() {
                        viewContainer.setVideoSize(width, height);
                    }
                });
            }

            // The first callback records whether playback came from cache (arg1 1 gives "true"),
            // stores first-play cost minus the time spent paused, and parses the HLS variant list
            // into definitions. The second callback schedules mRealStartRunnable 50 ms later. Any
            // later callbacks do nothing until a playVideo resets the counter.
            public final void onRealVideoStart(int arg1, int arg2) {
                ++mRealStartReceivedTimes;
                LogUtils.e(TAG, "onRealVideoStart, arg1=" + arg1 + ", arg2=" + arg2 + ", mRealStartReceivedTimes=" + mRealStartReceivedTimes);
                if (mRealStartReceivedTimes == 1) {
                    mLoadFromCache = arg1 == 1 ? "true" : "false";
                    if (mReportEvent != null) {
                        mReportEvent.recordFirstPlay(mPausedDuration);
                        mPausedDuration = 0L;
                        mReportEvent.playFromCache = mLoadFromCache;
                        LogUtils.d(TAG, "onRealVideoStart, firstPlayCost=" + mReportEvent.firstPlayCost);
                    }

                    RunnableUtils.b(new Runnable() {
                        public final void run() {
                            if (mPlayer != null) {
                                final String hlsList = mPlayer.getHLSVariantList();
                                final int width = mPlayer.getVideoWidth();
                                final int height = mPlayer.getVideoHeight();
                                LogUtils.d(TAG, "onRealVideoStart, hlsList=" + hlsList);
                                RunnableUtils.a(new Runnable() {
                                    public final void run() {
                                        // Unlike setVideoParams, this path stores and posts the
                                        // parsed definitions even when the list has only one
                                        // entry.
                                        DefinitionInfo definitionInfo = DefinitionUtils.parseHlsInfo(mVideoInfo.getUrl(), hlsList, width, height);
                                        if (mEventBus != null && definitionInfo != null) {
                                            mDefinitionInfo = definitionInfo;
                                            PlayerEvent definitionEvent = new PlayerEvent("beebus://playerinfo/get_definition_info");
                                            definitionEvent.c = definitionInfo;
                                            mEventBus.a(definitionEvent);
                                        }

                                    }
                                });
                            }

                        }
                    });
                } else if (mRealStartReceivedTimes == 2) {
                    mHandler.postDelayed(mRealStartRunnable, 50L);
                }

            }

            // If a seek is pending, the first position update completes it and notifies the seek
            // listener, so exactly one notice is sent whether this or onSeekComplete arrives
            // first.
            public final void onCurrentPositionUpdate(int currentPos, int bufferPercent) {
                LogUtils.b(TAG, "onCurrentPositionUpdate, currentPosition=" + currentPos + ", buffer=" + bufferPercent);
                if (mIsSeeking) {
                    LogUtils.e(TAG, "onCurrentPositionUpdate, mIsSeeking=true, post onSeekComplete");
                    mIsSeeking = false;
                    if (mSeedCompleteListener != null) {
                        mSeedCompleteListener.onSeekComplete(null);
                    }
                }

                if (mProgressUpdateListener != null) {
                    mProgressUpdateListener.onProgressUpdate((long) currentPos, (long) bufferPercent);
                }

            }

            // Tells the UPS listener the request failed, then searches the raw UPS data for "pay"
            // and "trial" objects under "data". If the player has no video info or the JSON is
            // malformed, the exception is logged and rawData stays empty. The error listener gets
            // a "pay-info" bundle only when one of the two objects was found.
            public final void onGetVideoInfoFailed(VideoRequestError videoRequestError) {
                LogUtils.d(TAG, "onGetVideoInfoFailed, code=" + videoRequestError.getErrorCode() + ", msg=" + videoRequestError.getCodeMsg());
                if (mUpsListener != null) {
                    mUpsListener.onUpsFinished(false, (SdkVideoInfo) null);
                }

                boolean isFoundFailedReason = false;
                JSONObject retString = new JSONObject();
                String rawData = "";

                try {
                    rawData = mPlayer.getVideoInfo().getUpsRawData();
                    if (!TextUtils.isEmpty(rawData)) {
                        JSONObject data = JSON.parseObject(rawData).getJSONObject("data");
                        if (data != null) {
                            JSONObject pay = data.getJSONObject("pay");
                            if (pay != null) {
                                retString.put("pay", pay);
                                isFoundFailedReason = true;
                            }

                            JSONObject trial = data.getJSONObject("trial");
                            if (trial != null) {
                                retString.put("trial", trial);
                                isFoundFailedReason = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.a(TAG, e);
                }

                if (mPlayErrorListener != null) {
                    if (isFoundFailedReason) {
                        LogUtils.e(TAG, "onGetVideoInfoFailed, retString=" + retString.toJSONString());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pay-info", retString);
                        mPlayErrorListener.onError(videoRequestError.getErrorCode(), videoRequestError.getCodeMsg(), bundle, true);
                    } else {
                        mPlayErrorListener.onError(videoRequestError.getErrorCode(), videoRequestError.getCodeMsg(), null, true);
                    }
                }

                // Info code 8005 carries the raw UPS text, which may be empty, under "ups-raw".
                // readTryInfoOrPayInfo sends the same code when a start is pending.
                if (mInfoListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ups-raw", rawData);
                    mInfoListener.onInfo(8005, "", bundle);
                }

            }

            // Each UPS success replaces mDefinitionInfo and posts the definition event. There is
            // no minimum list size here. The statistics field of the response is copied into the
            // report.
            public final void onGetVideoInfoSuccess(SdkVideoInfo videoUrlInfo) {
                LogUtils.b(TAG, "onGetVideoInfoSuccess, videoUrlInfo=" + videoUrlInfo);
                if (mUpsListener != null) {
                    mUpsListener.onUpsFinished(true, videoUrlInfo);
                }

                DefinitionInfo definitionInfo = DefinitionUtils.parseUpsInfo(videoUrlInfo);
                LogUtils.e(TAG, "onGetVideoInfoSuccess, updateQualityList, info=" + definitionInfo);
                if (mEventBus != null && definitionInfo != null) {
                    mDefinitionInfo = definitionInfo;
                    PlayerEvent definitionEvent = new PlayerEvent("beebus://playerinfo/get_definition_info");
                    definitionEvent.c = mDefinitionInfo;
                    mEventBus.a(definitionEvent);
                }

                if (mReportEvent != null) {
                    mReportEvent.xMaasInfo = videoUrlInfo.xMassStatInfo;
                }
            }

            public final void onInfo(int what, int arg1, int arg2, Object obj) {
                String codecName;
                LogUtils.b(TAG, "PlayerEventListener.onInfo, what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", obj=" + obj);
                // Forwards only a non-empty string codec name as code 8002.
                if (what == 8002) {
                    if (obj != null && obj instanceof String) {
                        codecName = (String) obj;
                        if (!TextUtils.isEmpty(codecName) && mInfoListener != null) {
                            mInfoListener.onInfo(8002, codecName, null);
                        }
                    }
                } else if (what == 3200) {
                    if (mIsLooping && mCompletionListener != null) {
                        mCompletionListener.onCompletion(null);
                    }
                } else if (what == 2012) {
                    // Forwarded as code 8004, with arg1 stored in the bundle as "pts" and the
                    // string as the message.
                    if (obj != null && obj instanceof String) {
                        codecName = (String) obj;
                        if (mInfoListener != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("pts", arg1);
                            mInfoListener.onInfo(8004, codecName, bundle);
                        }
                    }
                } else if (what == 3301) {
                    if (obj != null && obj instanceof String) {
                        codecName = (String) obj;
                        if (!TextUtils.isEmpty(codecName)) {
                            if (codecName.startsWith("hevc")) {
                                codecName = "hevc";
                            } else if (codecName.startsWith("anthevc")) {
                                codecName = "anthevc";
                            } else if (codecName.startsWith("h264")) {
                                codecName = "h264";
                            } else if (codecName.startsWith("avc")) {
                                codecName = "avc";
                            }
                        }
                    } else {
                        codecName = "h264";
                    }

                    if (TextUtils.isEmpty(codecName)) {
                        codecName = "h264";
                    }

                    if (mReportEvent != null) {
                        mReportEvent.videoCodec = codecName;
                        if ("anthevc".equals(codecName)) {
                            mReportEvent.videoCodec = "hevc";
                        }

                        mReportEvent.decoder_name = codecName;
                        mReportEvent.avgDecodeCost = arg1;
                    }
                } else if (what == 3302) {
                    if (mReportEvent != null) {
                        mReportEvent.avgRenderFps = arg1;
                    }
                } else if (what == 2304) {
                    // The HTTP status code comes from arg1 and the CDN address from obj, which is
                    // cast to String.
                    LogUtils.b(TAG, "PlayerEventListener.onInfo, MEDIA_INFO_NETWORK_HTTP_INFO, arg1=" + arg1 + ", arg2=" + arg2 + ", obj=" + obj);
                    if (mReportEvent != null) {
                        mReportEvent.lastHttpCode = String.valueOf(arg1);
                        mReportEvent.lastCdnIp = (String) obj;
                    }
                } else if (what == 2305) {
                    // arg1 is stored as the connect time and arg2 as the first-packet time, both
                    // as strings.
                    LogUtils.b(TAG, "PlayerEventListener.onInfo, MEDIA_INFO_NETWORK_CONNECT_TIME, arg1=" + arg1 + ", arg2=" + arg2 + ", obj=" + obj);
                    if (mReportEvent != null) {
                        mReportEvent.lastConnectTime = String.valueOf(arg1);
                        mReportEvent.lastFirstPkgTime = String.valueOf(arg2);
                    }
                }

            }

            // Acts only while a switch started by a bus event is pending. The silent flag chooses
            // between the silent and normal finished events. The stored voice state is applied to
            // the player again afterwards.
            public final void onQualityChangeSuccess() {
                LogUtils.d(TAG, "switchDataSource, onQualityChangeSuccess");
                if (mIsSwitchingDataSource) {
                    mIsSwitchingDataSource = false;
                    PlayerEvent switchEvent;
                    if (mSilentSwitchingDataSource) {
                        switchEvent = new PlayerEvent("beebus://ui/switch_definition_silent_finished");
                    } else {
                        switchEvent = new PlayerEvent("beebus://ui/switch_definition_finished");
                    }

                    switchEvent.c = mSwitchingDefinition;
                    mEventBus.a(switchEvent);
                    if (mPlayer != null) {
                        mPlayer.enableVoice(voiceStatus);
                    }
                }

            }

            // Sends the silent or normal failed event. The voice state is not applied again on
            // failure.
            public final void onQualitySmoothChangeFail() {
                LogUtils.d(TAG, "switchDataSource, onQualitySmoothChangeFail");
                if (mIsSwitchingDataSource) {
                    mIsSwitchingDataSource = false;
                    PlayerEvent switchEvent;
                    if (mSilentSwitchingDataSource) {
                        switchEvent = new PlayerEvent("beebus://ui/switch_definition_silent_failed");
                    } else {
                        switchEvent = new PlayerEvent("beebus://ui/switch_definition_failed");
                    }

                    switchEvent.c = mSwitchingDefinition;
                    mEventBus.a(switchEvent);
                }

            }
        });
        mPlayer.setPlayStatisticListener(new DefaultStatisticListener() {
            // CPU usage goes both to the statistics listener, as a float, and to the bus, in a map
            // under "cpu-usage".
            public final void onCpuUsage(int cpuAvgUsage) {
                LogUtils.b(TAG, "onCpuUsage, cpuAvgUsage=" + cpuAvgUsage);
                if (mStatisticsListener != null) {
                    mStatisticsListener.onCpuUsage((float) cpuAvgUsage);
                }

                if (mEventBus != null) {
                    PlayerEvent playerStatisticsEvent = new PlayerEvent("beebus://playerinfo/player_statistics");
                    Map<String, Object> statisticsInfo = new HashMap<String, Object>();
                    statisticsInfo.put("cpu-usage", cpuAvgUsage);
                    playerStatisticsEvent.c = statisticsInfo;
                    mEventBus.a(playerStatisticsEvent);
                }

            }

            public final void onInfo(int event, int intArg1, int intArg2, Object objArg1, long longArg1) {
                // Event 2300 stores the average download speed and 60001 stores the downloaded
                // bytes, in each case only when a report event is set. Every other event is
                // ignored.
                switch (event) {
                    case 2300:
                        if (mReportEvent != null) {
                            mReportEvent.avgDownloadSpeed = intArg1;
                            return;
                        }

                        break;
                    case 60001:
                        if (mReportEvent != null) {
                            mReportEvent.downloadedBytes = intArg1;
                            return;
                        }
                    default:
                        return;
                }

            }
        });
        // Runs before the player proceeds into playback. It sends the pay and trial info, copies
        // the current bit stream's size into mVideoInfo, and tells the file-size listener. It then
        // either proceeds, or stores the chain when the pending-start listener answers false. A
        // stored chain waits until proceedPendingStart is called.
        mPlayer.addPendingStartInterceptor(new Interceptor<Void>() {
            public final void intercept(Chain<Void> chain) {
                LogUtils.e(TAG, "PendingStart-interceptor, intercept");
                if (mPlayer != null && mPlayer.getVideoInfo() != null) {
                    SdkVideoInfo videoInfo = mPlayer.getVideoInfo();
                    readTryInfoOrPayInfo(mPlayer.getVideoInfo().getUpsRawData());
                    BitStream currentBitStream = videoInfo.getCurrentBitStream();
                    LogUtils.d(TAG, "onGetVideoInfoSuccess, currentBitStream=" + currentBitStream);
                    if (currentBitStream != null) {
                        mVideoInfo.setVideoSize(currentBitStream.getSize());
                    }
                }

                if (mVideoFileSizeChangedListener != null) {
                    mVideoFileSizeChangedListener.onVideoFileSizeChanged(mVideoInfo.getVideoSize());
                }

                if (mPendingStartListener == null || mPendingStartListener.shouldContinuePlay()) {
                    LogUtils.e(TAG, "PendingStart-interceptor, call proceed!");
                    chain.proceed();
                } else {
                    LogUtils.e(TAG, "PendingStart-interceptor, do not call proceed!");
                    mStartChain = chain;
                }
            }
        });
    }

    /**
     * Should be set before setVideoParams and setConfigParams, because both skip their report
     * writes while the event is null. The container receives the same object.
     */
    public void setReportEvent(VideoReportEvent reportEvent) {
        mReportEvent = reportEvent;
        if (viewContainer != null) {

            viewContainer.setReportEvent(reportEvent);
        }

    }

    /**
     * Resumes a start held back by the interceptor, at most once per hold, and then sends
     * buffering start (701) so the caller can show loading. Without a held chain this method does
     * nothing.
     */
    public void proceedPendingStart() {
        LogUtils.b(TAG, "proceedPendingStart");
        if (mStartChain != null) {
            mStartChain.proceed();
            mStartChain = null;
            postBufferingStart();
        }

    }

    public void setCenterCropped() {

        // viewContainer is assigned in every constructor, so no null check is needed here.
        viewContainer.setCenterCropped();
    }

    public void setAutoFitCenter() {

        viewContainer.setAutoFitCenter();
    }

    public void setBackgroundBlurMode() {

        viewContainer.setBackgroundBlurMode();
    }

    /**
     * Transparent means alpha 0. Otherwise the container is filled with opaque black.
     */
    public void setBackgroundTransparent(boolean isTransparent) {
        if (viewContainer == null) {
            return;
        }

        if (isTransparent) {
            viewContainer.setBackgroundColor(Color.argb(0, 0, 0, 0));
        } else {
            viewContainer.setBackgroundColor(Color.argb(255, 0, 0, 0));
        }

    }

    public void setUserRegion(float left, float top, float right, float bottom) {

        // The four edges are packed into a RectF in left, top, right, bottom order.
        viewContainer.setUserRegion(new RectF(left, top, right, bottom));
    }

    public void setFullScreen(final boolean isFullScreen) {
        // The container change runs inside a RunnableUtils.a task instead of running directly.
        RunnableUtils.a(new Runnable() {
            public final void run() {
                viewContainer.setFullScreen(isFullScreen);
            }
        });
    }

    /**
     * Subscribes to both definition-switch events. The listener returns true for every event it
     * sees. A switch with a bit stream selects it as play type 1. A switch with only a url sets it
     * as the direct url with play type 2, plus the program id when there is one. The capture
     * subscriber is registered here as well, and release removes it.
     */
    public void setEventBus(BeeEventBus eventBus) {
        mEventBus = eventBus;
        List<String> eventIds = new ArrayList<String>();
        eventIds.add("beebus://ui/switch_definition");
        eventIds.add("beebus://ui/switch_definition_silent");
        mEventBus.a(eventIds, new BeeEventBus.IEventListener() {
            public final boolean consumeEvent(PlayerEvent event) {
                if ("beebus://ui/switch_definition".equals(event.a) || "beebus://ui/switch_definition_silent".equals(event.a)) {
                    if (mPlayer == null) {
                        LogUtils.d(TAG, "TYPE_CONTROLS_SWITCH_DEFINITION, mPlayer is null, return!");
                        return true;
                    }

                    LogUtils.d(TAG, "TYPE_CONTROLS_SWITCH_DEFINITION, updateQualityList, switchDataSource");
                    Definition finalDefinition = (Definition) event.c;
                    mIsSwitchingDataSource = true;
                    mSilentSwitchingDataSource = "beebus://ui/switch_definition_silent".equals(event.a);
                    mSwitchingDefinition = finalDefinition;
                    LogUtils.d(TAG, "TYPE_CONTROLS_SWITCH_DEFINITION, updateQualityList, switchDataSource, definition=" + finalDefinition);

                    SdkVideoInfo sdkVideoInfo = mPlayer.getVideoInfo();
                    if (sdkVideoInfo != null && finalDefinition != null) {
                        if (finalDefinition.bitStream != null) {
                            sdkVideoInfo.setPlayVideoType(1);
                            sdkVideoInfo.setCurrentBitStream(finalDefinition.bitStream);
                            mPlayer.switchDataSource();
                        } else if (!TextUtils.isEmpty(finalDefinition.url)) {
                            sdkVideoInfo.setDirectUrl(finalDefinition.url);
                            sdkVideoInfo.setPlayVideoType(2);
                            if (!TextUtils.isEmpty(finalDefinition.programId)) {
                                sdkVideoInfo.setProgramId(finalDefinition.programId);
                            }

                            LogUtils.d(TAG, "TYPE_CONTROLS_SWITCH_DEFINITION, updateQualityList, call switchDataSource");
                            mPlayer.switchDataSource();
                        }
                    }
                }

                return true;
            }
        });
        EventBusManager.getInstance().register(mEventBusSubscriber, ThreadMode.BACKGROUND, "beebus://consec/capture_one_frame");
    }

    /**
     * Scales the current texture frame so its longer side is about 600 pixels, then posts it with
     * the current position under "pts" to the acknowledgement event. For example, a 1920x1080
     * frame gives scale 600/1920 = 0.3125, so about 600x338. Any throwable is logged and nothing
     * is posted.
     */
    private void handleCapture(String eventId) {
        LogUtils.b(TAG, "consumeEvent, event=" + eventId);

        try {
            TextureView textureView = viewContainer.getTextureView();
            if (textureView != null) {
                Bitmap oldBitmap = textureView.getBitmap();
                if (oldBitmap != null) {
                    int tarH;
                    if (oldBitmap.getWidth() >= oldBitmap.getHeight()) {
                        tarH = 600;
                    } else {
                        // For a portrait frame, tarH is the width that keeps the height at 600.
                        // For example, 720x1280 gives tarH 337, so the scale is 337/720 and the
                        // height comes out at about 599.
                        tarH = (int) ((float) 600 * (float) oldBitmap.getWidth() / (float) oldBitmap.getHeight());
                    }

                    float scale = (float) tarH / (float) oldBitmap.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    Bitmap bitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);
                    if (bitmap != null) {
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("bitmap", bitmap);
                        if (mPlayer != null) {
                            data.put("pts", mPlayer.getCurrentPosition());
                        }

                        EventBusManager.getInstance().post(data, "beebus://consec/capture_one_frame_ack");
                    }

                    // The equality test keeps the source bitmap from being recycled when
                    // createBitmap returns the same object.
                    if (!oldBitmap.equals(bitmap) && !oldBitmap.isRecycled()) {
                        oldBitmap.recycle();
                    }
                } else {
                    LogUtils.d(TAG, "consumeEvent, bitmap is null!");
                }
            }

            return;
        } catch (Throwable e) {
            LogUtils.a(TAG, e);
        }
    }

    public void setPlaySpeed(float speed) {
        if (mPlayer != null) {
            mPlayer.setPlaySpeed(speed);
        }

    }

    public void start() {
        start(0L);
    }

    /**
     * Sets the start point (milliseconds, cast to int), has the container create its texture view
     * with this view as the surface listener, then chooses local storage, the HEVC core and the
     * decoder slot before calling playVideo. It does nothing until setConfigParams has created the
     * player.
     */
    public void start(long msec) {
        if (mPlayer != null) {
            LogUtils.b(TAG, "start from " + msec + "  ms");
            mVideoInfo.setPoint((int) msec);
            RunnableUtils.a(new Runnable() {
                public final void run() {
                    viewContainer.setUsingExternalSurface(isUsingExternalSurface);
                    viewContainer.createTextureView(YoukuVideoPlayView.this);
                }
            });
            String video_address = mVideoInfo.getVid();
            if (!TextUtils.isEmpty(video_address)) {
                if (!video_address.startsWith("rtmp") && !video_address.startsWith("/") && !video_address.startsWith("file://")) {
                    if (mIsLooping) {
                        mPlayer.setEnableLocalStorage(true);
                    } else {
                        mPlayer.setEnableLocalStorage(false);
                    }
                } else {
                    mPlayer.setEnableLocalStorage(false);
                }
            }

            if (mEnableLocalStorage) {
                mPlayer.setEnableLocalStorage(true);
            }

            // A config value of "anthevc" selects that core, and any other non-empty value selects
            // "hevc". An empty value leaves the player's default.
            String decode_core = ConfigUtils.a("decode_core_name");
            if (!TextUtils.isEmpty(decode_core)) {
                boolean useAvHevc = "anthevc".equals(decode_core);
                if (useAvHevc) {
                    mPlayer.setHevcDecodeCore("anthevc");
                } else {
                    mPlayer.setHevcDecodeCore("hevc");
                }
            }

            // Each view holds one decoder slot keyed by its hash code, closed again in stop and
            // release. When no slot is granted, this playback uses software decoding.
            boolean openOneHWDecoder = HWDecUtils.openOneHWDecoder(hashCode());
            if (!openOneHWDecoder) {
                LogUtils.b(TAG, "setConfigParams, openOneHWDecoder return false");
                mPlayer.getPlayerConfig().setUseHardwareDecode(false);
                mIsHWDecode = false;
            }

            mRealStartReceivedTimes = 0;
            mPlayer.playVideo(mVideoInfo);
            // Applies the cached surface again, so a surface that arrived before the player was
            // ready is still attached to the new playback.
            if (mPlayerSurface != null) {
                LogUtils.d(TAG, "[SurfaceTexture]call setPlayerSurface in start");
                setPlayerSurface(mPlayerSurface, 200, 200);
            }
        }

    }

    public void setVideoRendCutMode(int type, float srcX, float srcY) {
        if (mPlayer != null) {
            LogUtils.b(TAG, "[YoukuContainerView]setVideoRendCutMode, mode=" + type);
            mPlayer.setVideoRendCutMode(type, srcX, srcY);
        }

    }

    /**
     * The surface is cached even when the player is null, so start can apply it later. The player
     * call runs on the urgent work executor with the codec wrapper and the OMX render flag. In
     * hardware mode the report records when the surface was set.
     */
    @Override
    public void setPlayerSurface(final Surface surface, int frameWidth, int frameHeight) {
        LogUtils.b(TAG, "setPlayerSurface, surface=" + surface);
        mPlayerSurface = surface;
        if (mPlayer != null) {
            runOnWorkThread(new Runnable() {
                public final void run() {
                    if (mPlayer != null && surface != null) {
                        mPlayer.setPlayerSurface(surface, mCodecObj, mUseOmxRender);
                        if (mIsHWDecode && mReportEvent != null) {
                            mReportEvent.recordSetSurface();
                        }
                    }

                }
            });
        } else {
            LogUtils.d(TAG, "setPlayerSurface, invalid param or mPlayer");
        }

        LogUtils.b(TAG, "setPlayerSurface done, surface=" + surface);
    }

    public void setPlayerSurface(Surface surface) {
        setPlayerSurface(surface, 0, 0);
    }

    public Bitmap getSnapshot() {
        // Returns the raw texture frame, or null when the container has no texture view or the
        // view returns no bitmap.
        if (viewContainer != null && viewContainer.getTextureView() != null) {
            return viewContainer.getTextureView().getBitmap();
        }

        return null;
    }

    /**
     * Composites the texture frame onto the container's drawing cache, which has an opaque black
     * background. Returns null when either bitmap is missing. The returned bitmap is the
     * drawing-cache bitmap itself, with the frame drawn into it.
     */
    public Bitmap takeSnapshot() {
        LogUtils.d(TAG, "takeSnapshot");
        Bitmap bitmap = null;
        long startTime = System.currentTimeMillis();
        if (viewContainer != null && viewContainer.getTextureView() != null) {
            Bitmap texBitmap = viewContainer.getTextureView().getBitmap();
            if (texBitmap == null) {
                return null;
            } else {
                int texWidth = texBitmap.getWidth();
                int texHeight = texBitmap.getHeight();
                DrawingCacheUtils.setDrawingCacheEnabled(viewContainer, true);
                DrawingCacheUtils.setDrawingCacheBackgroundColor(viewContainer, -16777216);
                bitmap = DrawingCacheUtils.getDrawingCache(viewContainer);
                if (bitmap == null) {
                    return null;
                }

                int contWidth = bitmap.getWidth();
                int contHeight = bitmap.getHeight();

                LogUtils.d(TAG, "takeSnapshot, texDim=" + texWidth + "x" + texHeight);
                LogUtils.d(TAG, "takeSnapshot, contDim=" + contWidth + "x" + contHeight);
                Canvas canvas = new Canvas(bitmap);
                Rect dstRect = new Rect();
                dstRect.top = 0;
                dstRect.left = 0;
                dstRect.right = bitmap.getWidth();
                dstRect.bottom = bitmap.getHeight();
                // When the frame is at least as large as the container in both dimensions, its
                // centre is cropped. For example, a 1920x1080 frame in a 1080x608 container takes
                // the source rectangle from left 420 and top 236.
                if (texWidth >= contWidth && texHeight >= contHeight) {
                    // Crop the centre of the larger texture frame into the container bitmap.
                    Rect srcRect = new Rect();
                    srcRect.left = (texWidth - contWidth) / 2;
                    srcRect.right = srcRect.left + contWidth;
                    srcRect.top = (texHeight - contHeight) / 2;
                    srcRect.bottom = srcRect.top + contHeight;
                    canvas.drawBitmap(texBitmap, srcRect, dstRect, null);
                } else {
                    // Otherwise the frame is drawn centred at its own size. If it is larger in
                    // only one dimension, the offset goes negative and the canvas clips it. For
                    // example, a 1200x500 frame in a 1000x600 container starts at left -100 and
                    // top 50.
                    dstRect.left = (contWidth - texWidth) / 2;
                    dstRect.right = dstRect.left + texWidth;
                    dstRect.top = (contHeight - texHeight) / 2;
                    dstRect.bottom = dstRect.top + texHeight;
                    canvas.drawBitmap(texBitmap, null, dstRect, null);
                }
            }
        }

        LogUtils.d(TAG, "takeSnapshot finished, takes " + (System.currentTimeMillis() - startTime) + " ms");
        return bitmap;
    }

    public void pause() {
        if (mPlayer != null) {
            LogUtils.b(TAG, "pause");
            // The pause time is recorded so resume can add the paused span to mPausedDuration. A
            // second pause without a resume overwrites it.
            mPlayer.pause();
            mPausedSystemTime = System.currentTimeMillis();
        }

    }

    public void resume() {
        if (mPlayer != null) {
            LogUtils.b(TAG, "resume");
            mPlayer.start();
            // Adds the paused span only when a pause time is recorded. For example, a pause at
            // 1000 and a resume at 3500 add 2500 ms, and the first real start later subtracts that
            // from the first-play cost.
            if (mPausedSystemTime > 0L) {
                mPausedDuration += System.currentTimeMillis() - mPausedSystemTime;
                mPausedSystemTime = 0L;
            }

            LogUtils.b(TAG, "resume done");
        }

    }

    /**
     * Resets first-play and pause accounting so the next start is measured fresh. The decoder slot
     * is released if any slot is open, even when no player exists.
     */
    public void stop() {
        if (mPlayer != null) {
            LogUtils.b(TAG, "stop, this=" + this);
            mPlayer.stop();
            mFirstPlay = true;
            mPausedSystemTime = 0L;
            mPausedDuration = 0L;
            LogUtils.b(TAG, "stop finished, this=" + this);
        }

        if (HWDecUtils.isHWDecoderOpened()) {
            HWDecUtils.closeOneHWDecoder(this.hashCode());
        }

    }

    public void setVolume(float val) {
        if (mPlayer != null) {
            mPlayer.setVolume(val);
        }

    }

    public float getVolume() {
        // -1 means no player exists.
        return mPlayer != null ? mPlayer.getVolume() : -1.0F;
    }

    /**
     * Releases and then destroys the player, releases the container and gives back the decoder
     * slot. The capture subscriber is unregistered even when the player is null.
     */
    public void release() {
        if (mPlayer != null) {
            LogUtils.b(TAG, "release, this=" + this);
            mPlayer.release();
            mPlayer.destroy();
            if (viewContainer != null) {

                viewContainer.release();
            }

            if (HWDecUtils.isHWDecoderOpened()) {
                HWDecUtils.closeOneHWDecoder(this.hashCode());
            }

            LogUtils.b(TAG, "release finished, this=" + this);
        }

        EventBusManager.getInstance().unregister(mEventBusSubscriber);
    }

    /**
     * Wraps the raw string as the "urls" value of a JSON object before parsing. For example, a
     * list text L becomes {"urls":"L"}, with the quotes escaped. The result is posted only when it
     * holds at least two definitions, and mDefinitionInfo is not changed. Any exception is logged.
     */
    public void updateQualityList(String urls) {
        LogUtils.b(TAG, "updateQualityList, urlJson=" + urls);
        LogUtils.b(TAG, "updateQualityList, mDefinitionInfo=" + mDefinitionInfo);
        int def = -1;
        if (mDefinitionInfo != null && mDefinitionInfo.getRealDefinition() != null) {
            def = mDefinitionInfo.getRealDefinition().quality;
        }

        LogUtils.b(TAG, "updateQualityList, currentDefinition=" + def);

        try {
            JSONObject item = new JSONObject();
            item.put("urls", urls);
            urls = item.toString();
            LogUtils.d(TAG, "updateQualityList, After converted, urlJson=" + urls);
            DefinitionInfo definitionInfo = DefinitionUtils.parseUserInfo(urls, -1);
            LogUtils.b(TAG, "updateQualityList, After parse, definitionInfo=" + definitionInfo);
            if (mEventBus != null && definitionInfo != null) {
                LogUtils.d(TAG, "updateQualityList, post message, definitionInfo=" + definitionInfo);
                if (definitionInfo.getDefinitionList() != null && definitionInfo.getDefinitionList().size() > 1) {
                    PlayerEvent definitionEvent = new PlayerEvent("beebus://playerinfo/get_definition_info");
                    definitionEvent.c = definitionInfo;
                    mEventBus.a(definitionEvent);
                }
            }

        } catch (Exception e) {
            LogUtils.d(TAG, "updateQualityList, e=" + e);
        }
    }

    /**
     * Uses 701, the same code onStartLoading sends, so the listener treats a resumed pending start
     * like a loading phase.
     */
    public void postBufferingStart() {
        LogUtils.e(TAG, "postBufferingStart, send MEDIA_INFO_BUFFERING_START");
        if (mInfoListener != null) {
            mInfoListener.onInfo(701, "", null);
        }

    }

    public boolean isPlaying() {
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    /**
     * The position is cast to int. Values above Integer.MAX_VALUE ms (about 24.8 days) wrap
     * around. The seek flag is set after the player call.
     */
    public void seekTo(long msec) {
        if (mPlayer != null) {
            LogUtils.b(TAG, "seekTo " + msec + " ms");
            mPlayer.seekTo((int) msec);
            mIsSeeking = true;
        }

    }

    public void updateFitMode(final String mode) {
        LogUtils.b(TAG, "updateFitMode, mode=" + mode);
        // The fit mode change is applied inside a RunnableUtils.a task.
        RunnableUtils.a(new Runnable() {
            public final void run() {
                viewContainer.updateFitMode(mode);
            }
        });
    }

    /**
     * The voice state is remembered for the quality-switch callback. With no player, nothing is
     * stored, and the request is only logged.
     */
    public void setMute(boolean isMute) {
        if (mPlayer != null) {
            LogUtils.b(TAG, "setMute, isMute=" + isMute);
            if (isMute) {
                voiceStatus = 0;
                mPlayer.enableVoice(0);
            } else {
                voiceStatus = 1;
                mPlayer.enableVoice(1);
            }
        } else {
            LogUtils.d(TAG, "setMute, isMute=" + isMute + ", player is null!");
        }

    }

    public void setVideoRotation(int rot) {
        if (mPlayer != null) {
            LogUtils.b(TAG, "setVideoRotation, rot=" + rot);
            mPlayer.setVideoOrientation(rot);
        }

    }

    /**
     * Stays true for the life of the view. start reads it after its own local-storage choice, so
     * it always wins.
     */
    public void forceEnableLocalStorage() {
        mEnableLocalStorage = true;
    }

    /**
     * Takes effect on the next setConfigParams (player mode) and start (local storage).
     * onCompletion and info code 3200 read it at the moment they run.
     */
    public void setLooping(boolean isLooping) {
        LogUtils.b(TAG, "setLooping, isLooping=" + isLooping);
        mIsLooping = isLooping;
    }

    public DefinitionInfo getDefinitionInfo() {
        return mDefinitionInfo;
    }

    public void changeVideoSize(int width, int height) {
        if (mPlayer != null) {
            mPlayer.changeVideoSize(width, height);
        }

    }

    private String mapDefinitionToTab3(int definition) {
        // Definitions 1 and 2 give "360P", 3 gives "540P", and any other value, including 0 and
        // negative ones, gives "720P".
        switch (definition) {
            case 1:
            case 2:
                return "360P";
            case 3:
                return "540P";
            default:
                return "720P";
        }
    }

    // Maps the user-facing definition to the quality value requested from the player.
    private int mapDefinition(int userDefinition) {
        // For example, 0 maps to 3, 1 to 5, 3 to 1, 4 to 0 and 5 to 4. Any other value, including
        // 2 and the -1 "unset" value, maps to 2.
        switch (userDefinition) {
            case 0:
                return 3;
            case 1:
                return 5;
            case 3:
                return 1;
            case 4:
                return 0;
            case 5:
                return 4;
            default:
                return 2;
        }
    }

    public long getCurrentPosition() {
        // Both position and duration read 0 while no player exists, and the bitrate and frame-rate
        // getters read -1.
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0L;
    }

    public double getAvgVideoBps() {
        return mPlayer != null ? mPlayer.getAvgVideoBitrate() : -1.0D;
    }

    public double getVideoFps() {
        return mPlayer != null ? mPlayer.getVideoFrameRate() : -1.0D;
    }

    /**
     * Returns a new callable that reads the static tokens each time it is called, so later
     * setVideoParams calls change its answers. An empty or unset token, or any other key, gives
     * "". A null key throws NullPointerException.
     */
    public static Callable<String> getUserInfoCallable() {
        return new Callable<String>() {
            public final String call(String key) {
                if (key.equals("ptoken")) {
                    if (!TextUtils.isEmpty(mPToken)) {
                        return mPToken;
                    }
                    return "";
                }

                if (key.equals("stoken")) {
                    if (!TextUtils.isEmpty(mSToken)) {
                        return mSToken;
                    }
                    return "";
                }

                return "";
            }
        };
    }

    /**
     * Both kinds of failure reach this listener. Playback errors come after every fallback has
     * been tried, with the last argument false. UPS failures carry true.
     */
    public void setOnErrorListener(OnPlayErrorListener listener) {
        mPlayErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener mCompletionListener) {
        this.mCompletionListener = mCompletionListener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener mSeedCompleteListener) {
        this.mSeedCompleteListener = mSeedCompleteListener;
    }

    /**
     * mRealStartRunnable keeps polling until this listener is set, so it can be set shortly after
     * start and still receive the rendering-start notices.
     */
    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener mVideoSizeChangedListener) {
        this.mVideoSizeChangedListener = mVideoSizeChangedListener;
    }

    public void setUpsListener(OnUpsInfoListener listener) {
        mUpsListener = listener;
    }

    public void setOnVideoFileSizeChangedListener(OnVideoFileSizeChangedListener listener) {
        mVideoFileSizeChangedListener = listener;
    }

    /**
     * Consulted each time the pending-start interceptor runs. Null means the start always
     * proceeds.
     */
    public void setOnPendingStartListener(OnPendingStartListener listener) {
        mPendingStartListener = listener;
    }

    public void setOnProgressUpateListener(OnProgressUpdateListener listener) {
        mProgressUpdateListener = listener;
    }

    public void setOnStatisticsListener(OnStatisticsListener listener) {
        mStatisticsListener = listener;
    }

    /**
     * Read only when start next runs, inside the task that creates the texture view.
     */
    public void setUsingExternalSurface(boolean useExternalSurface) {
        isUsingExternalSurface = useExternalSurface;
    }

    /**
     * Collects the "pay", "trial" and "vip_pay_info" objects under "data" and sends them as code
     * 8005, together with the raw text. The info is sent even when none of the three is present
     * (as an empty object), as long as "data" exists. Parse errors are logged.
     */
    private void readTryInfoOrPayInfo(String rawData) {
        if (!TextUtils.isEmpty(rawData)) {
            try {
                JSONObject data = JSON.parseObject(rawData).getJSONObject("data");
                if (data != null) {
                    JSONObject retString = new JSONObject();
                    JSONObject pay = data.getJSONObject("pay");
                    if (pay != null) {
                        retString.put("pay", pay);
                    }

                    JSONObject trial = data.getJSONObject("trial");
                    if (trial != null) {
                        retString.put("trial", trial);
                    }

                    JSONObject vipPayInfo = data.getJSONObject("vip_pay_info");
                    if (vipPayInfo != null) {
                        retString.put("vip_pay_info", vipPayInfo);
                    }

                    if (mInfoListener != null) {
                        LogUtils.e(TAG, "PendingStart-interceptor, retString=" + retString.toJSONString());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pay-info", retString);
                        bundle.putString("ups-raw", rawData);
                        mInfoListener.onInfo(8005, "", bundle);
                    }
                }
            } catch (Exception e) {
                LogUtils.a(TAG, e);
            }
        }
    }

    /**
     * Returning false holds the start chain until proceedPendingStart is called.
     */
    public interface OnPendingStartListener {
        boolean shouldContinuePlay();
    }

    public interface OnStatisticsListener {
        void onCpuUsage(float f);
    }

    public interface OnVideoFileSizeChangedListener {
        void onVideoFileSizeChanged(long j);
    }

    public interface OnUpsInfoListener {
        void onUpsFinished(boolean z, SdkVideoInfo sdkVideoInfo);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(int i, Bundle bundle);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int i, int i2, Bundle bundle);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(Bundle bundle);
    }

    public interface OnProgressUpdateListener {
        void onProgressUpdate(long j, long j2);
    }

    public interface OnPreparedListener {
        void onPrepared(Bundle bundle);
    }

    /**
     * The final boolean is true for UPS request failures and false for playback errors in the
     * callers shown.
     */
    public interface OnPlayErrorListener {
        void onError(int i, String str, Bundle bundle, boolean z);
    }

    /**
     * Codes sent through it include 701, 702, 3, 8002, 8004 and 8005. Which bundle keys are
     * present depends on the code.
     */
    public interface OnInfoListener {
        boolean onInfo(int i, String str, Bundle bundle);
    }

    public interface OnCompletionListener {
        void onCompletion(Bundle bundle);
    }

    /**
     * Looks up the task service on every call and runs the task on its urgent executor. The method
     * is protected, so a subclass can override it.
     */
    protected void runOnWorkThread(Runnable runnable) {
        TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
        taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(runnable);
    }

    /**
     * Inflates the player layout into this view and keeps the container. The stored context is
     * used later by the definition, config and network helpers.
     */
    private void initViews(Context context) {
        LogUtils.b(TAG, "initViews");
        mContext = context;
        viewContainer = (YoukuContainerView) LayoutInflater.from(context).inflate(R.layout.layout_youku_player_view, this).findViewById(R.id.fl_container);

    }

    /**
     * Any failure, such as the package not being found, is printed and gives an empty string,
     * which leaves the version segment of the user agent empty.
     */
    public static String getVersionName() {
        try {
            Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
