/*
 * Builds and drives the bottom control bar of a video player view, which holds a play/pause
 * button, an elapsed-time label, a seek bar, a duration label, and mute and full-screen buttons.
 * createPlugin turns UIConfig and VideoConfig into an init Bundle and attaches the plugin 60dp
 * high at the bottom of the given layout. Once the layout is inflated, viewInflated binds the
 * views, routes clicks and drags to the listeners that initSeekBar installs, and applies the
 * stored Bundle through updateAllUI. mTimePos, mDuration and mIsSeeking are shared between player
 * progress updates and the user's drag, and a drag blocks player updates. onLayout rescales button
 * margins and padding to the bar's width.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.alipay.mobile.antui.iconfont.AUIconView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.beehive.utils.JSONUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.TimeUtils;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.base.YoukuVideoPlayController;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beehive.video.plugin.base.IPlayerPlugin;
import com.alipay.mobile.beehive.video.plugin.base.LazyLoadView;
import com.alipay.mobile.beehive.video.view.BeeVideoPlayerView;
import com.alipay.mobile.beevideo.R;

/**
 * @ClassName StdToolbarPlugin
 * @description 播放器底部状态条插件
 */
public class StdToolbarPlugin extends BaseUIPlugin {

    private static final String TAG = "StdToolbarPlugin";
    /**
     * Gets a shadow background while the control bar is shown and a transparent one while it is
     * hidden.
     */
    private View llRightControlBar;
    private View llControlBar;

    protected ImageView ivPlayBtn;
    private AUIconView ivFullBtn;
    private AUIconView ivMuteBtn;
    protected TextView tvTime;
    protected SeekBar sbProgress;
    protected TextView tvDuration;
    /**
     * Container that receives the custom toolbar background, if one was set.
     */
    private View rlContainer;

    /**
     * Read together with mBackgroundDrawableSet: the flag tells "never set" apart from "set to
     * null", and null makes the container transparent.
     */
    private Drawable mBackgroundDrawable;
    /**
     * Color string passed to Color.parseColor, e.g. "#FF8800"; a bad value is caught and logged,
     * and the seek bar keeps its default color.
     */
    private String mSeekbarForeColor;

    /**
     * 播放器当前的播放位置，实时更新；
     */
    protected long mTimePos;

    /**
     * 播放时长
     */
    protected long mDuration;

    /**
     * onStartTrackingTouch sets it, and setIsSeeking is the only other writer. While it is true,
     * updateProgress ignores the player and the drag position drives mTimePos instead.
     */
    protected volatile boolean mIsSeeking = false; // 是否正在SeekBar进度操作

    /**
     * While false, the seek bar's touch listener consumes every touch, so the user cannot drag. It
     * starts false.
     */
    private boolean mSeekbarEnabled = false;
    /**
     * Kept so the icon can be applied later by updateAllUI if setFullScreen runs before ivFullBtn
     * exists.
     */
    private boolean mIsFullScreen = false;
    private boolean mBackgroundDrawableSet = false;

    public StdToolbarPlugin(Context context) {
        super(context);
    }

    public StdToolbarPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StdToolbarPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The duration is in milliseconds. A value of 0 falls back to videoConfig.videoDuration, which
     * is in seconds and is multiplied by 1000, so 15 becomes 15000. setAutoHide is called twice:
     * once from extraInfo if present, then once from uiConfig without a condition, so the uiConfig
     * value is the one that stays.
     */
    public static StdToolbarPlugin createPlugin(final Context context, final BeeVideoPlayerView player, //
                                                final UIConfig uiConfig, final VideoConfig videoConfig, //
                                                final FrameLayout layout, long duration) {
        StdToolbarPlugin toolbarPlugin = new StdToolbarPlugin(context);
        toolbarPlugin.setMute(videoConfig.isMuteWhenPlaying); // 根据videoConfig设置初始mute状态
        toolbarPlugin.setEnabled(false);
        toolbarPlugin.setPlayer(player);
        // Any exception while reading extraInfo is logged and skipped, and auto-hide is left to
        // the later uiConfig call.
        if (videoConfig.extraInfo != null) {
            try {
                Boolean alwaysShowBottomBar = JSONUtils.a(videoConfig.extraInfo, //
                        "alwaysShowBottomBar", false);
                LogUtils.e(TAG, "createPlugin, alwaysShow=" + alwaysShowBottomBar);
                toolbarPlugin.setAutoHide(!alwaysShowBottomBar);
            } catch (Exception e) {
                LogUtils.e(TAG, "createPlugin, parse extraInfo exception");
            }
        }

        // The 1000l literal keeps the product in long arithmetic.
        if (duration == 0) {
            duration = videoConfig.videoDuration * 1000l;
        }
        LogUtils.b(TAG, "parseUIConfig, duration=" + duration);
        Bundle bundle = new Bundle();
        bundle.putLong("timePos", 0);
        bundle.putLong("duration", duration); /* 默认视频时长是秒，界面使用的是毫秒 */
        bundle.putBoolean("isMute", videoConfig.isMuteWhenPlaying);
        // The bar is shown only when both uiConfig flags are true.
        bundle.putBoolean("showControlBar", uiConfig.showControlBar && uiConfig.needBottomToolbar); // 显示播放状态条
        bundle.putBoolean("showMute", uiConfig.showMuteBtn);
        bundle.putBoolean("showFullScreen", uiConfig.showFullScreenBtn);
        bundle.putBoolean("showPlayBtn", uiConfig.showPlayBtn); // 显示播放按钮
        // No "isFullScreen" key is put in this bundle, so setInitParams starts the plugin in
        // non-full-screen mode.
        toolbarPlugin.setInitParams(bundle);
        // When useUserBackground is set but bottomBackground is null, updateAllUI makes the
        // container transparent.
        if (uiConfig.useUserBackground) {
            toolbarPlugin.setToolbarBackground(uiConfig.bottomBackground);
        }
        toolbarPlugin.setSeekBarForeColor(uiConfig.seekbarForeColor);
        toolbarPlugin.setAutoHide(!uiConfig.alwaysShowBottomBar);

        FrameLayout.LayoutParams bottomToolbarLP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60));
        bottomToolbarLP.gravity = Gravity.BOTTOM;
        layout.addView(toolbarPlugin, bottomToolbarLP);

        // The bar shows at start only when requested and not suppressed by the poster setting;
        // otherwise it starts hidden.
        if (uiConfig.showBottomBarWhenStarted && !uiConfig.hideBottomBarWhenPoster) { // 当前显示底部状态条
            toolbarPlugin.showControl(!uiConfig.alwaysShowBottomBar, false);
        } else { // 当前隐藏底部播放状态条
            toolbarPlugin.hideControl(false);
        }

        return toolbarPlugin;
    }

    @Override
    protected void viewInflated(Context context, View startupView) {
        LogUtils.e(TAG, "viewInflated");
        ivPlayBtn = (ImageView) startupView.findViewById(R.id.iv_bottom_play_btn);
        tvTime = (TextView) startupView.findViewById(R.id.tv_video_played_time);
        sbProgress = (SeekBar) startupView.findViewById(R.id.sb_progress_control);
        tvDuration = (TextView) startupView.findViewById(R.id.tv_video_duration);
        ivMuteBtn = (AUIconView) startupView.findViewById(R.id.iv_bottom_mute_btn);
        ivFullBtn = (AUIconView) startupView.findViewById(R.id.iv_full_screen_btn);
        llControlBar = startupView.findViewById(R.id.ll_control_bar);
        llRightControlBar = startupView.findViewById(R.id.ll_right_controller);
        rlContainer = startupView.findViewById(R.id.rl_container);

        ivPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackInstrument.trackViewOnClick(v);
                // Taps are ignored during a drag. Otherwise the tap toggles based on the current
                // playing state.
                if (mIsSeeking) return;
                if (mOperListener == null) return;
                if (isPlaying()) {
                    mOperListener.onPause();
                } else {
                    mOperListener.onPlay();
                }
            }
        });

        ivMuteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackInstrument.trackViewOnClick(v);
                // Local mute state flips first so the icon updates; the listener then receives the
                // new value.
                setMute(!isMute());
                if (mOperListener != null) {
                    mOperListener.onMute(isMute());
                }
            }
        });

        ivFullBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackInstrument.trackViewOnClick(v);
                if (mOperListener != null) {
                    mOperListener.onFullScreen();
                }
            }
        });

        sbProgress.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Runs only during a user drag. A non-positive mDuration is replaced by
                        // 100 so the time label still scales. Example: progress 25 of max 100 with
                        // mDuration 60000 gives mTimePos 15000.
                        if (mIsSeeking) {
                            if (mSeekListener != null) {
                                mSeekListener.onOperFling(progress, seekBar.getMax());
                            }
                            if (mDuration <= 0) {
                                mDuration = 100;
                            }
                            mTimePos = (long) ((progress / (float) seekBar.getMax()) * mDuration);
                            tvTime.setText(TimeUtils.a(mTimePos));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        setIsSeeking(true);
                        if (mSeekListener != null) {
                            mSeekListener.onOperStart();
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // mIsSeeking is not cleared here; it stays true until setIsSeeking(false)
                        // is called.
                        TrackInstrument.trackViewOnClick(seekBar);
                        if (mSeekListener != null) {
                            mSeekListener.onOperFinished(seekBar.getProgress(), seekBar.getMax());
                        }
                    }
                });

        sbProgress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TrackInstrument.trackViewOnTouch(v, event);
                // Returning true consumes the event before SeekBar handles it, which blocks
                // dragging while disabled.
                return !mSeekbarEnabled; // seekbar未启用时拦截touch事件
            }
        });

        initSeekBar(this);
        updateAllUI(mBundle); // 初始化界面UI状态
    }

    /**
     * Installs three listeners on this plugin that turn toolbar gestures into calls on mPlayer,
     * into mPlayerListener callbacks and into an event-bus broadcast.
     */
    private void initSeekBar(final StdToolbarPlugin thisPlugin) {
        // 控制播放进度
        thisPlugin.setSeekListener(new IPlayerPlugin.ISeekOperListener() {

            @Override
            public void onOperStart() {
                LogUtils.b(TAG, "SeekBar Operation, onOperStart");
                if (mPlayer != null) {
                    // Passes false where other calls in this file pass mAutoHide, so the controls
                    // stay up during the drag.
                    mPlayer.showOrHideAll("SeekBar-OperStart", true, false, false);
                }
            }

            @Override
            public void onOperFling(int progress, int max) {
            }

            @Override
            public void onOperFinished(int progress, int max) {
                LogUtils.b(TAG, "SeekBar Operation, onOperFinished");
                if (mPlayer != null) {
                    // Scales against the player's own duration rather than mDuration, multiplying
                    // before dividing to keep long precision. Example: duration 120000, progress
                    // 30, max 100 gives 36000.
                    long seekTime = (mPlayer.getDuration() * progress) / max;
                    LogUtils.b(TAG, "Call seek to position = " + seekTime);
                    if (mPlayerListener != null) {
                        mPlayerListener.onProgressUpdate(seekTime, mReportEvent.playDuration, mPlayer.getDuration());
                    }
                    mPlayer.mVideoController.seekTo(seekTime);
                    // With the Youku controller, playback resumes only if at least 800 ms remain.
                    // For example, 120000 - 119500 = 500, so play is not called. Other controllers
                    // always resume.
                    if (mPlayer.mVideoController instanceof YoukuVideoPlayController) {
                        if (mPlayer.getDuration() - seekTime >= 800) {
                            mPlayer.play();
                        }
                    } else {
                        mPlayer.play();
                    }
                    mPlayer.showOrHideAll("SeekBar-OperFinished", true, mAutoHide, false);
                }
            }
        });

        // 暂停播放、静音和全屏操作
        thisPlugin.setOperListener(new IPlayerPlugin.BaseOperListener() {

            @Override
            public void onPlay() {
                LogUtils.b(TAG, "SeekBar Operation, onPlay");
                if (mPlayer != null) {
                    // Play and the listener callback are posted to the UI thread, while
                    // showOrHideAll runs right away on the calling thread.
                    runOnUIThread(new Runnable() {

                        @Override
                        public void run() {
                            mPlayer.play();
                            if (mPlayerListener != null) {
                                mPlayerListener.playerToolbarAction("action_toolbar_play", true);
                            }
                        }
                    });
                    mPlayer.showOrHideAll("ToolBar-onPlay", true, mAutoHide, true);
                }
            }

            @Override
            public void onPause() {
                LogUtils.b(TAG, "SeekBar Operation, onPause");
                if (mPlayer != null) {
                    runOnUIThread(new Runnable() {

                        @Override
                        public void run() {
                            mPlayer.pause(BeeVideoPlayerView.PauseAction.ACTION_USER);
                            if (mPlayerListener != null) {
                                mPlayerListener.playerToolbarAction("action_toolbar_play", false);
                            }
                        }
                    });
                    // Passes false in the slot where onPlay passes mAutoHide, so the bar stays
                    // visible after a pause.
                    mPlayer.showOrHideAll("ToolBar-onPause", true, false, true);
                }
            }

            @Override
            public void onMute(final boolean muted) {
                LogUtils.b(TAG, "SeekBar Operation, onMute, mute=" + muted);
                if (mPlayer != null) {
                    runOnUIThread(new Runnable() {

                        @Override
                        public void run() {
                            mPlayer.mVideoController.setMute(muted);
                            if (mPlayerListener != null) {
                                mPlayerListener.playerToolbarAction("action_toolbar_mute", muted);
                            }
                        }
                    });

                    // Auto-hide is requested only while the player is playing.
                    mPlayer.showOrHideAll("ToolBar-onMute", true,
                            mPlayer.isPlaying() ? mAutoHide : false, true);
                }
            }

            @Override
            public void onFullScreen() {
                LogUtils.b(TAG, "SeekBar Operation, onFullScreen");
                if (mPlayer != null) {
                    // Toggles from the player's current state, not from this plugin's
                    // mIsFullScreen.
                    boolean shouldFullScreen = !mPlayer.isFullScreen();
                    mPlayer.switchFullScreen(shouldFullScreen);
                    mPlayer.showOrHideAll("ToolBar-onFullScreen", true,
                            mPlayer.isPlaying() ? mAutoHide : false, true);

                }
            }
        });
        //-- 界面显示/隐藏回调，在此处刷新一下整个播放控制层
        thisPlugin.setVisibleListener(new LazyLoadView.IVisibleListener() {

            // Reports the visibility change three ways, all with the tag "std_tool_bar": to
            // mPlayerListener, to the player, and as a "controls_vis_changed" PlayerEvent.
            @Override
            public void onShow(boolean isShow) {
                // 底部播放条状态变化，此处回调 control layer
                if (null != mPlayer) {
                    if (mPlayerListener != null) {
                        mPlayerListener.onControlsShow("std_tool_bar", isShow, null);
                    }

                    mPlayer.setControlsVisChanged(isShow, thisPlugin, "std_tool_bar");

                    // 重新广播eventbus
                    if (null != mPlayer) {
                        PlayerEvent event = new PlayerEvent("beebus://ui/controls_vis_changed",
                                "std_tool_bar", isShow);
                        mPlayer.getEventBus().a(event);
                    }
                }
            }
        });
    }

    /**
     * The state is stored before the null check, so a call made before inflation is not lost;
     * updateAllUI reapplies it. The icon swap is posted to the UI thread.
     */
    public void setFullScreen(final boolean fullScreen) {
        mIsFullScreen = fullScreen;
        if (ivFullBtn == null) return;
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (fullScreen) {
                    ivFullBtn.setIconByName("iconfont_system_suoxiao");
                } else {
                    ivFullBtn.setIconByName("iconfont_system_fangda");
                }
            }
        });
    }

    /**
     * Takes effect only when updateAllUI runs at inflation. Passing null still marks the
     * background as set, which means transparent.
     */
    public void setToolbarBackground(Drawable drawable) {
        mBackgroundDrawable = drawable;
        mBackgroundDrawableSet = true;
    }

    /**
     * Like the background, this is read only in updateAllUI.
     */
    public void setSeekBarForeColor(String foreColor) {
        mSeekbarForeColor = foreColor;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_player_toolbar;
    }

    /**
     * A missing "duration" key defaults to 100, a nonzero placeholder for the progress ratio. Mute
     * and full-screen go through their setters so the icons refresh once the views exist.
     */
    @Override
    public void setInitParams(Bundle bundle) {
        super.setInitParams(bundle);
        mTimePos = bundle.getLong("timePos", 0);
        mDuration = bundle.getLong("duration", 100);
        setMute(bundle.getBoolean("isMute", false));
        setFullScreen(bundle.getBoolean("isFullScreen", false));
    }

    /**
     * updateMuteImg does nothing before inflation; updateAllUI redraws the icon later.
     */
    @Override
    public void setMute(boolean mute) {
        super.setMute(mute);
        updateMuteImg();
    }

    @Override
    public void setPlaying(boolean playing) {
        super.setPlaying(playing);
        updatePlayImg();
    }

    /**
     * Skipped entirely during a drag so player ticks don't fight the user's thumb. A negative pos
     * clamps to 0, and a non-positive duration keeps the previous mDuration. The bar uses a 0..100
     * scale, so pos 30000 with duration 120000 gives progress 25.
     */
    @Override
    public void updateProgress(long pos, long totalPlayedTime, long duration, int bufferedPercent) {
        if (!mIsSeeking) {
            mTimePos = pos <= 0 ? 0 : pos;
            mDuration = duration <= 0 ? mDuration : duration;
            if (sbProgress != null && tvTime != null) {
                // 以下case核心方法在ui线程
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        sbProgress.setProgress((int) ((mTimePos / (float) mDuration) * 100));
                        tvTime.setText(TimeUtils.a(mTimePos));
                        tvDuration.setText(TimeUtils.a(mDuration));
                    }
                });
            }
        }
    }

    @Override
    public void updateProgress(long pos, long duration, int bufferedPercent) {
        // The three-argument form treats pos as the total played time too; that value is not used
        // by the four-argument form.
        updateProgress(pos, pos, duration, bufferedPercent);
    }

    @Override
    public void setIsSeeking(boolean isSeeking) {
        mIsSeeking = isSeeking;
    }

    /**
     * Only the touch listener reads this flag; calling it triggers no UI update.
     */
    public void setSeekbarEnabled(boolean enabled) {
        mSeekbarEnabled = enabled;
    }

    /**
     * The background is applied before the null-bundle return, so it is set even without a bundle.
     * The defaults here differ: the full-screen button hides when its key is missing, while the
     * other elements show.
     */
    private void updateAllUI(Bundle bundle) {
        LogUtils.b(TAG, "updateAllUI, bundle=" + bundle);

        if (mBackgroundDrawableSet) {
            if (mBackgroundDrawable == null) {
                rlContainer.setBackgroundColor(Color.argb(0, 0, 0, 0));
            } else {
                rlContainer.setBackgroundDrawable(mBackgroundDrawable);
            }
        }

        if (bundle == null) return;

        // 设置进度条颜色
        if (!TextUtils.isEmpty(mSeekbarForeColor)) {
            try {
                LayerDrawable layerDrawable = (LayerDrawable) sbProgress.getProgressDrawable();
                Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                ClipDrawable clipDrawable = (ClipDrawable) progress;
                int colorFilter = Color.parseColor(mSeekbarForeColor);
                clipDrawable.setColorFilter(colorFilter, PorterDuff.Mode.SRC_IN);
            } catch (Throwable th) {
                LogUtils.a(TAG, th);
            }
        }

        // Shown: the right-hand group gets the shadow drawable. Hidden: the group is GONE and the
        // right-hand background becomes transparent.
        boolean showControlBar = bundle.getBoolean("showControlBar", true);
        if (showControlBar) {
            llControlBar.setVisibility(View.VISIBLE);
            llRightControlBar.setBackgroundResource(R.drawable.ic_stream_video_shadow);
        } else {
            llControlBar.setVisibility(View.GONE);
            llRightControlBar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }

        boolean showMute = bundle.getBoolean("showMute", true);
        if (showMute) {
            ivMuteBtn.setVisibility(View.VISIBLE);
        } else {
            ivMuteBtn.setVisibility(View.GONE);
        }

        boolean showFullScreen = bundle.getBoolean("showFullScreen", false);
        if (showFullScreen) {
            ivFullBtn.setVisibility(View.VISIBLE);
        } else {
            ivFullBtn.setVisibility(View.GONE);
        }

        // Reapplies a full-screen state that may have been stored before ivFullBtn existed.
        setFullScreen(mIsFullScreen);

        boolean showPlayBtn = bundle.getBoolean("showPlayBtn", true);
        if (showPlayBtn) {
            ivPlayBtn.setVisibility(View.VISIBLE);
        } else {
            ivPlayBtn.setVisibility(View.GONE);
        }

        updatePlayImg();
        updateMuteImg();
        // updateProgress posts its label and bar update to the UI thread. The direct sets below
        // apply the same values right away.
        updateProgress(mTimePos, mDuration, -1);
        tvDuration.setText(TimeUtils.a(mDuration));
        sbProgress.setProgress((int) ((mTimePos / (float) mDuration) * 100));
        tvTime.setText(TimeUtils.a(mTimePos));
    }

    /**
     * isPlaying is read when the runnable runs, not when it is posted, so the latest state wins.
     */
    private void updatePlayImg() { // 放在UI线程执行
        if (ivPlayBtn == null) return;
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isPlaying()) {
                    ivPlayBtn.setImageResource(R.drawable.ic_video_pause);
                } else {
                    ivPlayBtn.setImageResource(R.drawable.ic_video_play);
                }
            }
        });
    }

    /**
     * Like updatePlayImg, this reads isMute when the posted runnable runs and does nothing before
     * inflation.
     */
    private void updateMuteImg() {
        if (ivMuteBtn == null) return;
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isMute()) {
                    ivMuteBtn.setIconByName("iconfont_system_nosound");
                } else {
                    ivMuteBtn.setIconByName("iconfont_notice");
                }
            }
        });
    }

    /**
     * Last width laid out, starting at 0, so updateUI does its work only when the width changes.
     */
    private int mLastWidth = 0;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LogUtils.b(TAG, "onLayout, changed=" + changed);
        super.onLayout(changed, left, top, right, bottom);
        updateUI(getWidth(), getHeight());
    }

    /**
     * Clamps the width to [220dp, 360dp] and interpolates margin (2 to 8dp) and padding (1 to 5dp)
     * linearly. At density 1, a width of 290 gives factor 0.5, margin 2 + 0.5 × 6 = 5 and padding
     * 1 + 0.5 × 4 = 3.
     */
    private void updateUI(int width, int height) {
        LogUtils.b(TAG, "updateUI, width=" + width + ", height=" + height);
        // Before inflation the buttons are null, so the method returns early.
        if (!mInflated) {
            LogUtils.d(TAG, "updateUI, not inflated");
            return;
        }

        if (mLastWidth == width) {
            LogUtils.d(TAG, "updateUI, width not changed");
            return;
        }
        // Recorded before any work, so a repeated layout at the same width returns early.
        mLastWidth = width;

        final int FULL_MAX_WIDTH = DensityUtil.dip2px(mContext, 360);
        final int FULL_MIN_WIDTH = DensityUtil.dip2px(mContext, 220);
        LogUtils.b(TAG, "updateUI, maxWidth=" + FULL_MAX_WIDTH + ", minWidth=" + FULL_MIN_WIDTH);

        final int FULL_MAX_MARGIN_DIP = 8;
        final int FULL_MIN_MARGIN_DIP = 2;
        final int MAX_MARGIN_VALUE = DensityUtil.dip2px(mContext, FULL_MAX_MARGIN_DIP);
        final int MIN_MARGIN_VALUE = DensityUtil.dip2px(mContext, FULL_MIN_MARGIN_DIP);

        final int FULL_MAX_PADDING_DIP = 5;
        final int FULL_MIN_PADDING_DIP = 1;
        final int MAX_PADDING_VALUE = DensityUtil.dip2px(mContext, FULL_MAX_PADDING_DIP);
        final int MIN_PADDING_VALUE = DensityUtil.dip2px(mContext, FULL_MIN_PADDING_DIP);

        int margin_value;
        int padding_value;
        if (width > FULL_MAX_WIDTH) {
            width = FULL_MAX_WIDTH;
        } else if (width < FULL_MIN_WIDTH) {
            width = FULL_MIN_WIDTH;
        }
        float factor = ((float) (width - FULL_MIN_WIDTH)) / (FULL_MAX_WIDTH - FULL_MIN_WIDTH);
        margin_value = (int) (MIN_MARGIN_VALUE + factor * (MAX_MARGIN_VALUE - MIN_MARGIN_VALUE));
        padding_value = (int) (MIN_PADDING_VALUE + factor * (MAX_PADDING_VALUE - MIN_PADDING_VALUE));

        LogUtils.b(TAG, "updateUI, margin_value=" + margin_value + ", padding_value=" + padding_value);

        // Fresh params replace whatever the layout XML set, keeping only wrap_content size and
        // these margins.
        LinearLayout.LayoutParams muteParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        muteParams.setMargins(margin_value, 0, 0, 0);
        ivMuteBtn.setLayoutParams(muteParams);

        LinearLayout.LayoutParams fullParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        fullParams.setMargins(0, 0, margin_value, 0);
        ivFullBtn.setLayoutParams(fullParams);

        LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        playParams.setMargins(margin_value, 0, margin_value, 0);
        ivPlayBtn.setLayoutParams(playParams);

        ivMuteBtn.setPadding(padding_value, padding_value, padding_value, padding_value);
        ivFullBtn.setPadding(padding_value, padding_value, padding_value, padding_value);
        ivPlayBtn.setPadding(padding_value, padding_value, padding_value, padding_value);

        // Adds outer padding only on a side whose edge button is gone: on the left when the play
        // button is hidden, and on the right when both mute and full-screen are hidden.
        int padding_left = (ivPlayBtn.getVisibility() == View.GONE) ? padding_value : 0;
        int padding_right = (ivMuteBtn.getVisibility() != View.GONE
                || ivFullBtn.getVisibility() != View.GONE) ? 0 : padding_value;
        setPadding(padding_left, 0, padding_right, 0);

    }
}
