/*
 * Provides the shared base for video player views. Construction inflates a layout that holds a
 * YoukuContainerView, builds an MFMultiBoosterWidget for the subclass's core name and, unless the
 * subclass opts out, subscribes to frame-capture requests on the event bus. setConfigure stores
 * the VideoConfig, applies the scaling mode and background to the container, then hands the config
 * to the subclass's initPlayer. The container reports its drawing surface through
 * setPlayerSurface, and the subclass receives it in onPlayerSurfaceSet. A capture request carrying
 * this view's uuid is answered with a downscaled snapshot posted back on the bus.
 */
package com.alipay.mobile.beehive.video.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.mediaflow.booster.MFMultiBoosterWidget;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.beehive.eventbus.IEventSubscriber;
import com.alipay.mobile.beehive.eventbus.ThreadMode;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.RunnableUtils;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;
import com.alipay.mobile.beevideo.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放器抽象类
 */
public abstract class MFBasePlayerView extends FrameLayout implements YoukuContainerView.IYKSurfaceListener {
    /**
     * Includes hashCode() so log lines from several player instances can be told apart.
     */
    protected final String TAG = "[MFlowJ]MFBasePlayerView["+hashCode()+"]";
    protected Context mContext;
    protected String mUuid;
    protected OnPlayErrorListener mPlayErrorListener;
    protected OnPreparedListener mPreparedListener;
    protected OnCompletionListener mCompletionListener;
    protected OnInfoListener mInfoListener;
    protected OnVideoSizeChangedListener mVideoSizeChangedListener;
    protected OnProgressUpdateListener mProgressUpdateListener;
    /**
     * Bound to the main looper; runOnUIThread queues work here when it is called from another
     * thread.
     */
    protected Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once in initEventBus as the inverse of isCloseScreenCheck; it gates both capture
     * handling and every eventBusPost.
     */
    protected boolean mOpenGreenScreenCheck; //是否开启绿屏监控

    protected VideoConfig mConfig;
    protected VideoReportEvent mReportEvent;

    protected YoukuContainerView viewContainer;
    protected MFMultiBoosterWidget mMultiBoosterWidget;

    protected View viewContainerParent;

    protected int mVideoWidth;
    protected int mVideoHeight;

    protected boolean mEnableAudioTrack = false;//是否开启设置音频轨判断

    /**
     * Called from initViews during construction, so an override runs before the subclass's own
     * fields are initialised and must not depend on them.
     */
    protected abstract String getCoreName();

    public MFBasePlayerView(Context context) {
        super(context);
        // Views are built before the bus subscription, so a capture request that arrives right
        // after registration already finds viewContainer set.
        initViews(context);
        initEventBus();
    }

    public MFBasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initEventBus();
    }

    public MFBasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initEventBus();
    }

    /**
     * 子类复写方法实现是否关闭绿屏监控
     * @return 是否关闭绿屏监控
     */
    protected abstract boolean isCloseScreenCheck();

    /**
     * Non-null only when the green screen check is on. Its callback needs the capture topic and a
     * non-empty mUuid, so nothing is captured until setUuid has been called.
     */
    protected IEventSubscriber mEventBusSubscriber;

    protected void initEventBus(){
        // Evaluated once per instance; a later change in what isCloseScreenCheck returns has no
        // effect here.
        mOpenGreenScreenCheck = !isCloseScreenCheck();
        if(mOpenGreenScreenCheck){
            mEventBusSubscriber = new IEventSubscriber() {
                @Override
                public final void onEvent(String topic, Object event) {
                    if (!TextUtils.isEmpty(topic) && !TextUtils.isEmpty(mUuid) && "beebus://consec/capture_one_frame".equals(topic)) {
                        handleCapture(mUuid, event);
                    }
                }
            };
            // Subscribes to the capture topic only, with ThreadMode.BACKGROUND, so handleCapture
            // is invoked by the bus on the thread that mode selects.
            EventBusManager.getInstance().register(mEventBusSubscriber, ThreadMode.BACKGROUND, "beebus://consec/capture_one_frame");
        }
    }

    /**
     * 初始化视图
     * @param context
     */
    protected void initViews(Context context) {
        // Alpha 0 keeps the player frame itself see-through; the visible background is set on
        // viewContainer by setBackgroundTransparent.
        setBackgroundColor(Color.argb(0, 0, 0, 0));
        this.mContext = context;
        mMultiBoosterWidget = new MFMultiBoosterWidget(mContext, this, getCoreName());
        inflateViewContainer(context);
    }

    /**
     * 加载布局
     * @param context
     */
    protected void inflateViewContainer(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's own layout params are dropped and replaced by
        // MATCH_PARENT in addView below.
        viewContainerParent = inflater.inflate(R.layout.layout_mf_live_player_view, null);
        // The layout must contain fl_container as a YoukuContainerView, otherwise this cast fails
        // during construction.
        viewContainer = (YoukuContainerView) viewContainerParent.findViewById(R.id.fl_container);
        addView(viewContainerParent, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置上报事件
     * @param event
     */
    public void setReportEvent(VideoReportEvent event) {
        this.mReportEvent = event;
        // mReportEvent is kept even when the container is null; eventBusPost later reads its
        // playerCore.
        if(viewContainer != null){
            viewContainer.setReportEvent(event);
        }
    }

    /**
     * 设置VideoConfig
     * @param config
     */
    public void setConfigure(final VideoConfig config) {
        // config must be non-null, because it is dereferenced here before anything else runs.
        LogUtils.b(TAG, "setConfigure, videoId="+config.videoId);
        mConfig = config;
        // Scaling mode and background are applied before initPlayer, so the subclass starts from a
        // configured container.
        initViewContainer(config);
        initPlayer(config);
    }

    /**
     * 初始化播放器, 子类实现该方法, 进行个性化播放器初始化
     * @param config
     */
    protected abstract void initPlayer(VideoConfig config);

    /**
     * 初始化播放容器
     * @param config
     */
    protected void initViewContainer(final VideoConfig config) {
        // Exactly one of the two container scaling modes is applied on each call, chosen by
        // needCenterCrop.
        if(config.needCenterCrop){
            viewContainer.setCenterCropped();
        }else{
            viewContainer.setAutoFitCenter();
        }

        // A transparent video makes the container itself transparent and skips
        // setBackgroundTransparent. Otherwise isBackgroundTransparent chooses between a clear and
        // an opaque black container background, applied through RunnableUtils.a.
        if(config.isTransparentVideo) {
            viewContainer.setIsTransparent(true);
        } else {
            RunnableUtils.a(new Runnable() {
                @Override
                public final void run() {
                    setBackgroundTransparent(config.isBackgroundTransparent);
                }
            });

        }
    }

    /**
     * 当回调播放器模块的SurfaceTexture
     * @param surface
     * @param surfWidth
     * @param surfHeight
     */
    @Override
    public void setPlayerSurface(Surface surface, int surfWidth, int surfHeight) {
        LogUtils.b(TAG, "[PlayTrack]setPlayerSurface, surface="+surface+", surfWidth="+surfWidth+", surfHeight="+surfHeight);
        onPlayerSurfaceSet(surface, surfWidth, surfHeight);
    }

    /**
     * 当SurfaceTexture准备好后回调
     * @param surface
     * @param surfWidth
     * @param surfHeight
     */
    public abstract void onPlayerSurfaceSet(Surface surface, int surfWidth, int surfHeight);

    /**
     * 开始播放
     */
    public abstract void startPlay(int delayTime);

    /**
     * 开始播放
     */
    public void startPlay() {
        // Same as startPlay with a zero delay.
        startPlay(0);
    }

    /**
     * 暂停播放
     */
    public abstract void pause();

    /**
     * 唤起播放
     */
    public abstract void resume();

    /**
     * 停止播放
     */
    public abstract void stop();

    /**
     * 是否静音
     *
     * @param isMute
     */
    public abstract void setMute(boolean isMute);

    /**
     * 设置播放速度
     *
     * @param speed
     */
    public abstract void setPlaySpeed(final float speed);

    /**
     * 释放 player 相关资源, 并置空.
     */
    public abstract void release();

    /**
     * 跳转进度
     *
     * @param msec
     */
    public abstract void seekTo(long msec);

    /**
     * 获取当前的进度
     * @return
     */
    public abstract long getCurrentPosition();

    /**
     * 获取视频平均码率
     * @return
     */
    public abstract long getAvgVideoBitrate();

    /**
     * 获取视频平均帧率,单位：fps
     * @return
     */
    public abstract double getVideoFrameRate();

    /**
     * 设置背景是否透明
     * @param isBackgroundTransparent
     */
    public void setBackgroundTransparent(boolean isBackgroundTransparent){
        // Does nothing before the container exists.
        if(viewContainer == null){
            return;
        }
        // Fully transparent (alpha 0) versus opaque black (alpha 255).
        if(isBackgroundTransparent){
            viewContainer.setBackgroundColor(Color.argb(0,0,0,0));
        }else{
            viewContainer.setBackgroundColor(Color.argb(255,0,0,0));
        }
    }

    /**
     * 视频容器的布局适配方式设置
     *
     * @param mode
     */
    public void updateFitMode(final String mode) {

        LogUtils.b(TAG,"updateFitMode, mode="+mode);

        RunnableUtils.a(new Runnable() {
            @Override
            public final void run() {
                // Checked when the runnable runs rather than when it is created.
                if (viewContainer != null) {
                    viewContainer.updateFitMode(mode);
                }
            }
        });
    }

    /**
     * Capture depends on this value: both the subscriber and handleCapture compare incoming
     * requests against it.
     */
    public void setUuid(String uuid) {
        this.mUuid = uuid;
    }

    public void setOnErrorListener(OnPlayErrorListener onError) {
        this.mPlayErrorListener = onError;
    }

    public void setOnPreparedListener(OnPreparedListener onPrepared) {
        mPreparedListener = onPrepared;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletion) {
        mCompletionListener = onCompletion;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        mInfoListener = onInfoListener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.mVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    public void setOnProgressUpateListener(OnProgressUpdateListener onProgressUpdateListener){
        this.mProgressUpdateListener = onProgressUpdateListener;
    }

    /**
     * 在主线程执行
     * @param runnable
     */
    protected void runOnUIThread(Runnable runnable) {
        // A null runnable is ignored.
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable runs synchronously. From any other thread it is queued
        // on mMainHandler, so its timing relative to the caller depends on which thread calls.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * EventBus 发送消息
     * @param topic 事件类型
     */
    protected void eventBusPost(String topic, Map<String, Object> params) {
        // Nothing is posted unless the check is on and a config with a non-empty videoId has been
        // set, so posts made before setConfigure are dropped.
        if (mOpenGreenScreenCheck && mConfig != null && !TextUtils.isEmpty(mConfig.videoId)) {
            // The caller's map is filled in place; a null map is replaced by a new one.
            if (params == null) {
                params = new HashMap<String, Object>();
            }
            params.put("videoId", mConfig.videoId);
            // Falls back to video_player when no report event has been set.
            String source = mReportEvent != null ? mReportEvent.playerCore : "video_player";
            params.put("source", source);
            params.put("uuid", mUuid);
            EventBusManager.getInstance().post(params, topic);
        }
    }

    /**
     * Ignores any event that is not a Map, or whose uuid entry differs from the given uuid; a null
     * uuid never matches.
     */
    protected void handleCapture(String uuid, Object object) {
        LogUtils.c(TAG, "handleCapture, uuid="+uuid+", eventData="+object+",mOpenGreenScreenCheck="+mOpenGreenScreenCheck);
        if (!mOpenGreenScreenCheck) {
            return;
        }
        if (object instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) object;
            Object event_uuid = map.get("uuid");
            Object event_source = map.get("source");
            // Target size for the longer edge of the snapshot.
            int event_width = 600;
            if (uuid != null && uuid.equals(event_uuid)) {
                try {
                    LogUtils.c(TAG, "handleCapture, source="+event_source+", uuid="+uuid);
                    TextureView textureView = viewContainer.getTextureView();
                    if (textureView != null) {
                        Bitmap bitmap = textureView.getBitmap();
                        if(bitmap == null) {
                            LogUtils.d(TAG, "consumeEvent, bitmap is null!");
                            return;
                        }

                        // The variable holds the scaled width. For a 1920x1080 frame the width is
                        // the longer side, so the value is 600 and scaleSize is 600/1920 = 0.3125,
                        // giving about 600x337. For 1080x1920 the value is (int)(1080*600/1920) =
                        // 337 and scaleSize is 337/1080, giving about 337x600.
                        int targetHeight = bitmap.getWidth() >= bitmap.getHeight() ? event_width :
                                (int) (bitmap.getWidth() * (float) event_width / bitmap.getHeight());
                        float scaleSize = (float) targetHeight / bitmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleSize, scaleSize);
                        // Scales the whole source area with filtering enabled.
                        Bitmap targetBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        if (targetBitmap != null) {
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("bitmap", targetBitmap);
                            // pts is the player position, truncated to int.
                            params.put("pts", (int)(getCurrentPosition()));
                            eventBusPost("beebus://consec/capture_one_frame_ack", params);
                        }

                        // 释放原 bitmap 资源
                        if (!bitmap.equals(targetBitmap) && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                } catch (Throwable t) {
                    // Any failure, including a null viewContainer, is logged and the request goes
                    // unanswered.
                    LogUtils.a(TAG, t);
                }
            }
        }
    }

    /**
     * 错误回调
     */
    public interface OnPlayErrorListener{
        void onError(int errCode, String errMsg, Bundle bundle, boolean isFatal);
    }

    /**
     * 播放准备完成回调
     */
    public interface OnPreparedListener{
        void onPrepared(Bundle data);
    }

    /**
     * 播放完成回调
     */
    public interface OnCompletionListener{
        void onCompletion(Bundle data);
    }

    /**
     * 信息回调
     */
    public interface OnInfoListener{
        boolean onInfo(int what, int extra, int pts, Bundle data);
    }

    /**
     * 视频分辨率变化回调
     */
    public interface OnVideoSizeChangedListener{
        void onVideoSizeChanged(int width, int height, Bundle data);
    }

    /**
     * 视频当前进度回调
     */
    public interface OnProgressUpdateListener{
        void onProgressUpdate(long curPos,long duration);
    }
}
