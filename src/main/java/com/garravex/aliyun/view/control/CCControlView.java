/*
 * A player control overlay that inflates its own layout of back, play/pause and screen-mode
 * buttons, two seek bars and position/duration text, and forwards clicks and seek gestures to
 * optional listeners. Callers push play state, media info, position and buffer position through
 * setters; each setter stores the value in a field and then refreshes the views it affects.
 * Visibility is driven by show and hide, plus a Handler that hides the overlay after 2000 ms. That
 * timer is armed when the view becomes visible during playback, after a drag ends during playback,
 * or through hideDelayed, and it is skipped while a drag is in progress. Once the hide type is
 * End, show keeps the view gone until reset or setHideType replaces it.
 */
package com.garravex.aliyun.view.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.player.nativeclass.MediaInfo;
import com.garravex.aliyun.R;
import com.garravex.aliyun.theme.ITheme;
import com.garravex.aliyun.theme.Theme;
import com.garravex.aliyun.utils.TimeFormater;
import com.garravex.aliyun.view.interfaces.ViewAction;
import com.garravex.aliyun.widget.AliyunScreenMode;

import java.lang.ref.WeakReference;

/**
 * 播放控件
 */
public class CCControlView extends RelativeLayout implements ViewAction, ITheme {

    private static final String TAG = CCControlView.class.getSimpleName();
    /**
     * The only message code sent to the hide handler, so removeMessages with it cancels every
     * pending auto-hide.
     */
    private static final int WHAT_HIDE = 0;
    /**
     * Auto-hide delay in milliseconds.
     */
    private static final int DELAY_TIME = 2000;
    private boolean isMtsSource;
    private OnScreenModeClickListener mOnScreenModeClickListener;
    private OnBackClickListener mOnBackClickListener;
    private OnShowListener onShowListener;

    /**
     * 标题栏是否前台显示 ， 控制bar是否显示不全靠这边个控制
     */
    private boolean mTitleBarCanShow = true;
    /**
     * When false, the main seek bar is INVISIBLE, so it keeps its layout space. Every successful
     * show sets this back to true.
     */
    private boolean mControlBarCanShow = true;

    /**
     * Drives the screen-mode button: false makes it GONE. It starts false, so the button stays
     * hidden until setSwitchScreen(true).
     */
    private boolean mControlBarSwitchShow = false;


    /**
     * 播放状态
     */
    private PlayState mPlayState = PlayState.NotPlaying;

    /**
     * 横竖屏状态
     */
    private AliyunScreenMode mAliyunScreenMode = AliyunScreenMode.Small;

    // views
    /**
     * 返回按钮
     */
    private ImageView mTitlebarBackBtn;
    /**
     * 切换屏幕
     */
    private ImageView mScreenModeBtn;
    /**
     * 播放按钮
     */
    private ImageView mPlayStateBtn;



    private View mInfoView;
    private TextView mPositionText;
    private TextView mDurationText;

    /**
     * Mirrors the main seek bar's max, progress and buffer. Its touch listener consumes every
     * event, so it only displays.
     */
    private SeekBar mSeekbar2;
    private SeekBar mSeekbar;
    /**
     * 播放视频时间
     */
    private int mVideoPosition = 0;
    /**
     * Buffered position, in the same units as the duration used for the seek bar max, because both
     * feed the same bar.
     */
    private int mVideoBufferPosition;

    /**
     * True for the length of a user drag. While set, updateInfoBar leaves the bars and position
     * text alone, and the hide handler skips hiding.
     */
    private boolean isSeekbarTouching = false;

    private MediaInfo mAliyunMediaInfo;
    private OnSeekListener mOnSeekListener;
    private OnPlayStateClickListener mOnPlayStateClickListener;
    private String mCurrentQuality;
    /**
     * Null means no hide reason. End is sticky: hide never overwrites it, and show refuses to make
     * the view visible.
     */
    private HideType mHideType = null;

    private boolean mForceQuality = false;

    /**
     * 播发状态
     */
    public enum PlayState {
        Playing, NotPlaying
    }


    /**
     * 控制栏自动隐藏handler。
     */
    private HideHandler mHideHandler = new HideHandler(this);

    /**
     * Holds the view only through a weak reference, so a queued delayed message does not keep it
     * alive. If the view has been collected, the message is simply ignored.
     */
    public static class HideHandler extends Handler {
        private WeakReference<CCControlView> controlViewWeakReference;

        public HideHandler(CCControlView controlView) {
            controlViewWeakReference = new WeakReference<>(controlView);
        }

        @Override
        public void handleMessage(Message msg) {
            CCControlView controlView = controlViewWeakReference.get();
            if (controlView != null) {
                // A drag in progress vetoes the hide; onStopTrackingTouch reschedules it when
                // playing.
                if (!controlView.isSeekbarTouching) {
                    controlView.hide(HideType.Normal);
                }
            }
            super.handleMessage(msg);
        }
    }

    public CCControlView(Context context) {
        super(context);
        init();
    }

    public CCControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void findAllViews() {
        mInfoView = findViewById(R.id.alivc_player_info);
        mTitlebarBackBtn = findViewById(R.id.alivc_title_back);
        mScreenModeBtn = findViewById(R.id.alivc_screen_mode);
        mPlayStateBtn = findViewById(R.id.alivc_player_state);
        mPositionText = findViewById(R.id.alivc_info_position);
        mDurationText = findViewById(R.id.alivc_info_duration);
        mSeekbar2 = findViewById(R.id.alivc_info_seekbar2);
        mSeekbar = findViewById(R.id.alivc_info_seekbar);
    }

    private void init() {
        // Attaching to this view makes the layout its children. findAllViews must run after this,
        // and setViewListener after findAllViews, because it dereferences the found views.
        LayoutInflater.from(getContext()).inflate(R.layout.cc_view_control, this, true);
        findAllViews();
        setViewListener();
        updateAllViews();
    }

    private void notifcationShow() {
        if (onShowListener != null) {
            // Reports the visibility as it is at call time; show and hide call this right after
            // setVisibility.
            onShowListener.onShowChanger(getVisibility() == VISIBLE);
        }
    }

    private void setViewListener() {

        // 1. 回退监听
        mTitlebarBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onClick();
                }
            }
        });
        // 2. 播放状态监听
        mPlayStateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayStateClickListener != null) {
                    mOnPlayStateClickListener.onPlayStateClick();
                }
            }
        });
        // 3. 切屏监听
        mScreenModeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnScreenModeClickListener != null) {
                    mOnScreenModeClickListener.onClick();
                }
            }
        });

        SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the text, the mirror bar and the listener. The
                // programmatic setProgress calls in updateInfoBar arrive with fromUser false, so
                // they are not echoed back to the listener.
                if (fromUser) {
                    mPositionText.setText(TimeFormater.formatMs(progress));
                    mSeekbar2.setProgress(progress);
                    // 通知外部
                    if (mOnSeekListener != null) {
                        mOnSeekListener.onProgressChanged(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // The drag flag, the visible info view and the cancelled timer together keep the
                // controls on screen for the whole gesture.
                isSeekbarTouching = true;
                mInfoView.setVisibility(VISIBLE);
                mHideHandler.removeMessages(WHAT_HIDE);
                if (mOnSeekListener != null) {
                    mOnSeekListener.onSeekStart(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnSeekListener != null) {
                    mOnSeekListener.onSeekEnd(seekBar.getProgress());
                }
                // The info view is shown only while dragging.
                mInfoView.setVisibility(GONE);

                isSeekbarTouching = false;
                mHideHandler.removeMessages(WHAT_HIDE);
                // Restarts the 2000 ms hide timer after a drag while playing. Removing first leaves
                // at most one hide message pending.
                if (mPlayState == PlayState.Playing) {
                    mHideHandler.sendEmptyMessageDelayed(WHAT_HIDE, DELAY_TIME);
                }
            }
        };
        mSeekbar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mSeekbar2.setOnTouchListener(new TouchListener());
    }

    /**
     * 拦截第二个进度条的触摸事件，使其只用于显示
     */
    private class TouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every touch event, so the mirror bar never moves under the
            // finger.
            return true;
        }
    }

    private void updateAllControlBar() {
        // INVISIBLE rather than GONE keeps neighbouring views from shifting when the bar is
        // hidden.
        mSeekbar.setVisibility(mControlBarCanShow ? VISIBLE : INVISIBLE);
        mScreenModeBtn.setVisibility(mControlBarSwitchShow ? VISIBLE : GONE);
    }

    private void updateAllViews() {
        updatePlayStateBtn();
        updateInfoBar();
        updateAllControlBar();
    }


    /**
     * Sets both maxima from the media duration, or 0 when there is no media info. For example, a
     * duration of 90000 gives a max of 90000 and duration text formatMs(90000). Position and
     * buffer are then applied to both bars unless a drag is active.
     */
    private void updateInfoBar() {
        if (mAliyunMediaInfo != null) {
            mDurationText.setText(TimeFormater.formatMs(mAliyunMediaInfo.getDuration()));
            mSeekbar.setMax(mAliyunMediaInfo.getDuration());
            mSeekbar2.setMax(mAliyunMediaInfo.getDuration());
        } else {
            mDurationText.setText(TimeFormater.formatMs(0L));
            mSeekbar.setMax(0);
            mSeekbar2.setMax(0);
        }
        // Skipping during a drag stops incoming playback positions from yanking the thumb away
        // from the user's finger.
        if (!isSeekbarTouching) {
            mSeekbar.setSecondaryProgress(mVideoBufferPosition);
            mSeekbar2.setSecondaryProgress(mVideoBufferPosition);
            mSeekbar.setProgress(mVideoPosition);
            mSeekbar2.setProgress(mVideoPosition);
            mPositionText.setText(TimeFormater.formatMs(mVideoPosition));
        }


    }


    /**
     * Shows the play icon when stopped and the pause icon when playing; PlayState has only these
     * two values.
     */
    private void updatePlayStateBtn() {
        if (mPlayState == PlayState.NotPlaying) {
            mPlayStateBtn.setImageResource(R.drawable.jz_click_play_selector);
        } else if (mPlayState == PlayState.Playing) {
            mPlayStateBtn.setImageResource(R.drawable.jz_click_pause_selector);
        }
    }


    @Override
    public void onVisibilityChanged(@Nullable View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also runs when an ancestor's visibility changes. Becoming visible during playback starts
        // the 2000 ms auto-hide.
        if (visibility == View.VISIBLE && mPlayState == PlayState.Playing) {
            hideDelayed();
        }
    }


    public interface OnSeekListener {
        void onProgressChanged(int progress);

        void onSeekStart(int position);

        void onSeekEnd(int position);
    }

    public interface OnBackClickListener {
        void onClick();
    }




    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener listener) {
        mOnPlayStateClickListener = listener;
    }



    public interface OnShowListener {
        void onShowChanger(boolean isShow);
    }

    public void setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
    }

    public interface OnScreenModeClickListener {
        void onClick();
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener screenModeClickListener) {
        mOnScreenModeClickListener = screenModeClickListener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        mOnBackClickListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mOnSeekListener = listener;
    }

    // Action
    public int getVideoPosition() {
        return mVideoPosition;
    }


    @Override
    public void hide(HideType hideType) {

        // Once End is recorded, later hide calls keep it, so show stays blocked.
        if (mHideType != HideType.End) {
            mHideType = hideType;
        }
        setVisibility(View.GONE);
        // Called after setVisibility so the listener receives false.
        notifcationShow();

    }

    public void hideDelayed() {
        // Removing first leaves at most one pending hide, so repeated calls restart the 2000 ms
        // countdown instead of stacking.
        mHideHandler.removeMessages(WHAT_HIDE);
        mHideHandler.sendEmptyMessageDelayed(WHAT_HIDE, DELAY_TIME);
    }

    @Override
    public void reset() {
        // Clearing the hide type undoes a sticky End, so show can display the view again.
        mHideType = null;
        mAliyunMediaInfo = null;
        mVideoPosition = 0;
        mPlayState = PlayState.NotPlaying;
        isSeekbarTouching = false;
        // 这里就不 reset 标题栏是否可以显示的属性
        updateAllViews();
    }


    public void setCurrentQuality(String quality) {
        mCurrentQuality = quality;
        updateInfoBar();
    }

    public void setHideType(HideType hideType) {
        mHideType = hideType;
    }


    public void setIsMtsSource(boolean isMts) {
        isMtsSource = isMts;
    }

    public void setMediaInfo(MediaInfo info, String currentQuality) {
        mAliyunMediaInfo = info;
        mCurrentQuality = currentQuality;
        updateInfoBar();
    }

    public void setPlayState(PlayState playState) {
        mPlayState = playState;
        updatePlayStateBtn();
    }

    @Override
    public void setScreenModeStatus(AliyunScreenMode screenModeStatus) {
        mAliyunScreenMode = screenModeStatus;
        updateInfoBar();
        updateSeekBar(screenModeStatus);
    }

    /**
     * In full screen, the main seek bar gets a 24 px start and end margin; every other mode gets
     * 0. The cast relies on the bar's parent being a RelativeLayout.
     */
    private void updateSeekBar(AliyunScreenMode screenModeStatus) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mSeekbar.getLayoutParams();
        if (screenModeStatus == AliyunScreenMode.Full) {
            layoutParams.setMarginStart(24);
            layoutParams.setMarginEnd(24);
        } else {
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
        }
    }


    /**
     * Stored even during a drag; it appears on the next updateInfoBar call after the drag flag
     * clears.
     */
    public void setVideoBufferPosition(int bufferPosition) {
        mVideoBufferPosition = bufferPosition;
        updateInfoBar();
    }

    /**
     * Same path as the buffer setter. The drag guard in updateInfoBar decides whether the value is
     * drawn now.
     */
    public void setVideoPosition(int position) {
        mVideoPosition = position;
        updateInfoBar();
    }

    @Override
    public void setTheme(Theme theme) {

    }

    @Override
    public void show() {
        // With End set, the view is kept GONE, and listeners are still notified with false.
        if (mHideType == HideType.End) {
            setVisibility(View.GONE);
        } else {
            // Showing overrides an earlier setControlBarCanShow(false) and refreshes every view
            // before it becomes visible.
            mControlBarCanShow = true;
            updateAllViews();
            setVisibility(View.VISIBLE);
        }
        notifcationShow();
    }

    public void showMoreButton() {
        mTitlebarBackBtn.setVisibility(VISIBLE);
    }

    public void hideMoreButton() {
        mTitlebarBackBtn.setVisibility(GONE);
    }


    /**
     * Cancels a pending auto-hide without hiding, leaving the overlay in its current state.
     */
    public void stopDelayed() {
        mHideHandler.removeMessages(WHAT_HIDE);
    }

    public void setControlBarCanShow(boolean controlBarCanShow) {
        mControlBarCanShow = controlBarCanShow;
        updateAllControlBar();
    }

    /**
     * Applied at once through updateAllControlBar; show calls updateAllViews and so keeps whatever
     * value was set here.
     */
    public void setSwitchScreen(boolean isOpen) {
        mControlBarSwitchShow = isOpen;
        updateAllControlBar();
    }
}
