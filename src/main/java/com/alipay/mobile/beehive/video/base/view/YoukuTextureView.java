/*
 * Shows the player's video on a TextureView that holds on to its first SurfaceTexture and a
 * Surface wrapped around it, so the same Surface survives detach and reattach. When the platform
 * supplies a different texture, the saved one is put back and the existing Surface is sent to the
 * player listener again. Size and offsets come from a MeasureHelper fed by setVideoSize,
 * setRendMode and setFullScreen. Releasing needs two conditions, a released flag and detachment
 * from the window, and then runs after a configurable delay that reattaching or a newly available
 * texture cancels.
 */
package com.alipay.mobile.beehive.video.base.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.alipay.mediaflow.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;

/**
 * TextureView
 */
public class YoukuTextureView extends TextureView {

    private final String TAG = "[YoukuContainerView]YoukuTextureView["+hashCode()+"]";
    private YoukuContainerView.IYKSurfaceListener mPlayer;
    private MeasureHelper mMeasureHelper = new MeasureHelper();
    private VideoReportEvent mReportEvent;

    /**
     * SurfaceTexture实例。
     */
    private SurfaceTexture mSurfaceTexture = null;
    /**
     * Built once from mSurfaceTexture; both are replaced only after internalRelease has nulled
     * them.
     */
    private Surface mPlayerSurface;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsDetached = false;
    private boolean mIsReleased = false;
    /**
     * When true, the callbacks skip setPlayerSurface and leave the player on a surface supplied
     * elsewhere.
     */
    private boolean isUsingExternalSurface;
    private Runnable mReleaseRunnable = new Runnable() {
        @Override
        public void run() {
            // Both flags are checked again when the task runs, since onAttachedToWindow or
            // setReleased(false) may have changed them during the delay.
            if (mIsDetached && mIsReleased) {
                internalRelease();
            }
        }
    };

    public YoukuTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(mSurfaceListener);
    }

    public YoukuTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(mSurfaceListener);
    }

    public YoukuTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(mSurfaceListener);
    }

    public void setRendMode(String resizeMode, RectF limitRatio, int offsetPercent) {
        mMeasureHelper.setRendMode(resizeMode, limitRatio, offsetPercent);
    }

    public void setReportEvent(VideoReportEvent event) {
        this.mReportEvent = event;
    }

    public void setFullScreen(boolean fullScreen) {
        mMeasureHelper.setFullScreen(fullScreen);
        requestLayout();
    }

    public void setPlayerView(YoukuContainerView.IYKSurfaceListener player) {
        LogUtils.b(TAG, "setPlayerView, player="+player);
        this.mPlayer = player;
        // If the texture is already available, the platform callback fired before this player was
        // set, so it is replayed here with the current view size.
        if (isAvailable()) {
            LogUtils.b(TAG, "setPlayerView, is already available, call onSurfaceTextureAvailable myself");
            mSurfaceListener.onSurfaceTextureAvailable(getSurfaceTexture(), getWidth(), getHeight());
        } else {
            setSurfaceTextureListener(mSurfaceListener);
        }
    }

    public void setVideoSize(int width, int height) {
        mMeasureHelper.setVideoSize(width, height);
        requestLayout();
    }

    public void setIsTransparent(final boolean isTransparent) {
        this.post(new Runnable() {
            @Override
            public void run() {
                // Posted so setOpaque runs through the view's own queue; opaque is the inverse of
                // transparent.
                YoukuTextureView.this.setOpaque(!isTransparent);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtils.b(TAG, "onMeasure, width="+ View.MeasureSpec.getSize(widthMeasureSpec)+", height="+View.MeasureSpec.getSize(heightMeasureSpec));
        try {
            // A failure inside doMeasure is logged, and the helper's last measured size is used
            // anyway.
            mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Throwable t) {
            LogUtils.b(TAG, "onMeasure, doMeasure Exception, t="+t);
        }
        LogUtils.b(TAG, "onMeasure, after doMeasure, size="+mMeasureHelper.getMeasuredWidth()+"x"+mMeasureHelper.getMeasuredHeight());
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
        LogUtils.b(TAG, "onMeasure, after setMeasuredDimension");
        if (mReportEvent != null) { // 记录视图显示区域
            Rect drawRect = mMeasureHelper.getDisplayArea();
            // Stored as left, top, right, bottom inside braces, e.g. {0, 0, 1080, 608}.
            mReportEvent.displayRegion = String.format("{%d, %d, %d, %d}", drawRect.left, drawRect.top, drawRect.right, drawRect.bottom);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        LogUtils.b(TAG, "onLayout, changed="+changed+", left="+left+", top="+top+", right="+right+", bottom ="+bottom);
        // 如果尺寸有改变或者明确要求重排的时候
        if ((changed || mMeasureHelper.isNeedRelayout())
                && getWidth() > 0
                && getHeight() > 0) {
            LogUtils.b(TAG, "onLayout, changed="+changed+", width="+getWidth()+", height="+getHeight());
            // Runs only when the size changed or the helper asked for a relayout, and both sides
            // are positive. The helper's offsets are applied as negative translations, so an X
            // offset of 40 gives translationX -40.
            float[] x = {0.0f, mMeasureHelper.getOffsetX() * -1};
            float[] y = {0.0f, mMeasureHelper.getOffsetY() * -1};
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(this, "translationX", x);
            // Zero-duration animators set the translation immediately.
            objectAnimatorX.setDuration(0);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(this, "translationY", y);
            objectAnimatorY.setDuration(0);
            objectAnimatorX.start();
            objectAnimatorY.start();
            // Cleared so the offset is not applied again on the next unrelated layout.
            mMeasureHelper.resetNeedLayout();
        }
    }

    /**
     * Only sets the flag. Nothing is released until the view is also detached and realRelease runs
     * from releaseSurface or onDetachedFromWindow.
     */
    public void setReleased(boolean isReleased) {
        LogUtils.b(TAG, "setReleased called, isReleased="+isReleased);
        mIsReleased = isReleased;
    }

    /**
     * Marks the view released and attempts the release; while the view is still attached, the
     * actual release waits for onDetachedFromWindow.
     */
    public synchronized void releaseSurface() {
        LogUtils.b(TAG, "releaseSurface called, call realRelease");
        mIsReleased = true;
        try {
            LogUtils.b(TAG, "releaseSurface called, call realRelease");
            realRelease();
        } catch (Throwable e) {
            LogUtils.a(TAG, e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.d(TAG, "onAttachedToWindow");
        // Cancels a pending delayed release, so a view moved between parents keeps its texture and
        // Surface.
        mHandler.removeCallbacks(mReleaseRunnable);
        mIsDetached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.d(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        mIsDetached = true;
        try {
            LogUtils.d(TAG, "onDetachedFromWindow, call realRelease");
            realRelease();
        } catch (Throwable e) {
            LogUtils.a(TAG, e);
        }
    }

    /**
     * Both flags must be set. The delay comes from config with a default of 300 ms; an empty or
     * unparsable value leaves it at 0, so the release is queued for the next main-loop pass.
     */
    private void realRelease() {
        if (mIsReleased && mIsDetached) {
            int delayTime = 0;
            try {
                String delayTimeConf = ConfigUtils.getConfigWithDefaultValue("beevideo_delay_release_surfacetexture_time", "300");
                if (!TextUtils.isEmpty(delayTimeConf)) {
                    delayTime = Integer.parseInt(delayTimeConf);
                }
            } catch (Throwable t) {}
            LogUtils.b(TAG, "realRelease, delayTime="+delayTime);
            mHandler.postDelayed(mReleaseRunnable, delayTime);
        } else {
            LogUtils.d(TAG, "realRelease, mIsReleased="+mIsReleased+", mIsDetached="+mIsDetached);
        }
    }

    private SurfaceTextureListener mSurfaceListener = new SurfaceTextureListener() {
        int count = 0;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            LogUtils.e(TAG, "onSurfaceTextureAvailable, surfaceTexture="+surface+", dimension="+width+"x"+height+", mSurfaceTexture="+mSurfaceTexture);
            // A newly available texture also cancels a pending release, since the held texture is
            // about to be used again.
            mHandler.removeCallbacks(mReleaseRunnable);

            // The platform created a new texture while one is still held. The held one is restored
            // so the player keeps drawing into the same Surface.
            if (mSurfaceTexture != null && surface != mSurfaceTexture) {
                setSurfaceTexture(mSurfaceTexture);
                // Config string of player class simple names for which the held Surface is sent
                // again, matched with contains against the current player's simple class name.
                String setPlayerSurfaceOpt = ConfigUtils.getConfigWithDefaultValue("beevideo_set_player_surface_opt", "MFPreviewPlayerView|MFLivePlayerView|MFVodPlayerView");
                if (mPlayer != null && !TextUtils.isEmpty(setPlayerSurfaceOpt) && setPlayerSurfaceOpt.contains(mPlayer.getClass().getSimpleName())) {
                    LogUtils.e(TAG, "onSurfaceTextureAvailable, setPlayerSurface, mPlayerSurface="+ mPlayerSurface);
                    if (!isUsingExternalSurface && mPlayerSurface != null) {
                        mPlayer.setPlayerSurface(mPlayerSurface, width, height);
                    } else {
                        LogUtils.b(TAG, "onSurfaceTextureAvailable, setPlayerSurface Using external surface, ignore onSurfaceTextureAvailable callback");
                    }

                    return;
                }
            } else {
                // On the first texture, it is kept and wrapped in the Surface the player will
                // receive from then on. A repeat call with the same texture just sends that
                // Surface again.
                if (mSurfaceTexture == null) {
                    mSurfaceTexture = surface;
                    mPlayerSurface = new Surface(surface);
                }
                if (mPlayer != null) {
                    if (!isUsingExternalSurface) {
                        mPlayer.setPlayerSurface(mPlayerSurface, width, height);
                    } else {
                        LogUtils.b(TAG, "Using external surface, ignore onSurfaceTextureAvailable callback");
                    }
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            LogUtils.e(TAG, "onSurfaceTextureSizeChanged, surfaceTexture="+surface+", dimension="+width+"x"+height);
            if (mPlayer != null) {
                // Only these four player classes are told about size changes; they receive the
                // same held Surface with the new size.
                if (("MFLivePlayerView".equals(mPlayer.getClass().getSimpleName()) || "MFPreviewPlayerView".equals(mPlayer.getClass().getSimpleName()) || "YoukuVideoPlayView".equals(mPlayer.getClass().getSimpleName()) || "MFVodPlayerView".equals(mPlayer.getClass().getSimpleName()))) {
                    LogUtils.e(TAG, "onSurfaceTextureSizeChanged, call setPlayerSurface, mPlayerSurface="+ mPlayerSurface);
                    if (!isUsingExternalSurface) {
                        mPlayer.setPlayerSurface(mPlayerSurface, width, height);
                    }
                }
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            LogUtils.e(TAG, "onSurfaceTextureDestroyed, surfaceTexture="+surface+", do nothing!");
            // Resets the frame counter used for throttled logging.
            count = 0;
            // Returning false leaves ownership of the SurfaceTexture with this class, so
            // TextureView does not release it and it can be restored later; internalRelease frees
            // it.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Logs every tenth frame. getTimestamp is in nanoseconds, so dividing by 1,000,000
            // gives milliseconds.
            if ((count % 10) == 0 && surface != null) {
                LogUtils.b(TAG, "onSurfaceTextureUpdated, surface=" + surface + ", pts=" + (surface.getTimestamp() / 1000000) + " ms");
            }
            count++;
            return;
        }

    };

    public void setUsingExternalSurface(boolean isUsingExternalSurface) {
        this.isUsingExternalSurface = isUsingExternalSurface;
    }

    /**
     * The Surface is released before the texture it wraps. Both fields are nulled, so the next
     * available callback builds new ones.
     */
    private void internalRelease() {
        if (mPlayerSurface != null) {
            LogUtils.b(TAG, "internalRelease called, call Surface.release(), mPlayerSurface="+mPlayerSurface);
            mPlayerSurface.release();
            mPlayerSurface = null;
        } else {
            LogUtils.b(TAG, "internalRelease called, mPlayerSurface is null!!");
        }
        if (mSurfaceTexture != null) {
            LogUtils.b(TAG, "internalRelease called, call SurfaceTexture.release(), mSurfaceTexture="+mSurfaceTexture);
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        } else {
            LogUtils.b(TAG, "internalRelease called, mSurfaceTexture is null!!");
        }
    }

}
