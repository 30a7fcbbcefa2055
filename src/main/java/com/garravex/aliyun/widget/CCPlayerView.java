/*
 * Wraps one Aliyun player in a frame whose children are the cover image below and the control bar
 * above. A playing flag, which the control bar's play button reads to choose between pause and
 * start, is set only by start, pause and onDestroy. setAuthInfo resets the bar, sets the source
 * and prepares; the player's prepared callback then starts playback only when auto play is on, and
 * start hides the cover. Errors are split by code: an expired auth goes to its own listener, the
 * rest to the video error listener. Every instance stays in a static weak map until onDestroy,
 * which releases the player.
 */
package com.garravex.aliyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;
import com.bumptech.glide.Glide;
import com.garravex.aliyun.listener.OnAutoPlayListener;
import com.garravex.aliyun.listener.VideoErrorListener;
import com.garravex.aliyun.view.control.CCControlView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * VOD player view: the video under its cover image and the control bar. The control bar's play
 * button pauses and resumes, its screen button switches between page and full screen.
 */
public class CCPlayerView extends FrameLayout {

    /** Every player view alive, so that all can be stopped at once. */
    private static final Map<CCPlayerView, Boolean> PLAYERS = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Created in the constructor and released by onDestroy.
     */
    private final IPlayer player;
    private final ImageView coverView;
    private final CCControlView controlView;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private boolean autoPlay;
    /**
     * Follows start and pause calls, not the player's real state: an error or reaching the end
     * leaves it true, so the next tap on the play button pauses.
     */
    private boolean playing;
    private OnScreenChangeModeListener screenChangeModeListener;
    private VideoErrorListener videoErrorListener;
    private OnTimeExpiredErrorListener timeExpiredErrorListener;
    private OnAutoPlayListener autoPlayListener;

    public CCPlayerView(Context context) {
        this(context, null);
    }

    public CCPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = AliPlayerFactory.createAliPlayer(context);
        coverView = new ImageView(context);
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controlView = new CCControlView(context);
        // Added after the cover, so the control bar draws on top of it and gets touches first.
        addView(controlView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controlView.setOnPlayStateClickListener(() -> {
            if (playing) {
                pause();
            } else {
                start();
            }
        });
        controlView.setOnScreenModeClickListener(() -> {
            // Flips between the two modes, e.g. Small becomes Full; the bar shows the new mode
            // before the listener hears it.
            screenMode = screenMode == AliyunScreenMode.Small ? AliyunScreenMode.Full : AliyunScreenMode.Small;
            setScreem();
            if (screenChangeModeListener != null) {
                screenChangeModeListener.onScreenChangeMode(screenMode);
            }
        });
        player.setOnErrorListener(this::onError);
        player.setOnPreparedListener(this::onPrepared);
        // The keys are weak, so a view dropped without onDestroy leaves the map once it is
        // collected; the Boolean value is never read.
        PLAYERS.put(this, Boolean.TRUE);
    }

    /** Pauses every player, e.g. when the app leaves its pages. */
    public static void stopAllVideos() {
        // Iterating a synchronized map's key set needs the map's own lock; otherwise a put or
        // remove from another thread could break the loop.
        synchronized (PLAYERS) {
            for (CCPlayerView view : PLAYERS.keySet()) {
                view.pause();
            }
        }
    }

    private void onError(ErrorInfo info) {
        // With no expiry listener set, an expired auth is dropped rather than passed to the video
        // error listener.
        if (info.getCode() == ErrorInfo.CODE_AUTH_EXPIRED) {
            if (timeExpiredErrorListener != null) {
                timeExpiredErrorListener.onTimeExpiredError();
            }
        } else if (videoErrorListener != null) {
            videoErrorListener.onVideoError(info);
        }
    }

    public void setVideoScalingMode(IPlayer.ScaleMode scaleMode) {
        player.setScaleMode(scaleMode);
    }

    public void setControlBarSwtichShow(boolean show) {
        controlView.setSwitchScreen(show);
    }

    /** Shows the current screen mode on the control bar. */
    public void setScreem() {
        controlView.setScreenModeStatus(screenMode);
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public void setCoverScaleType(ImageView.ScaleType scaleType) {
        coverView.setScaleType(scaleType);
    }

    public void setCoverUri(String uri) {
        Glide.with(coverView).load(uri).into(coverView);
    }

    public void setOnScreenChangeModeListener(OnScreenChangeModeListener listener) {
        screenChangeModeListener = listener;
    }

    public void setVideoErrorListener(VideoErrorListener listener) {
        videoErrorListener = listener;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        timeExpiredErrorListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
        autoPlayListener = listener;
    }

    public void setOnShowControlListener(CCControlView.OnShowListener listener) {
        controlView.setOnShowListener(listener);
    }

    /** The video to play, shown at the scale mode of that value. */
    public void setAuthInfo(VidAuth vidAuth, int scaleMode) {
        // Matches the int against each enum's value; an int that matches none leaves the previous
        // scale mode in place.
        for (IPlayer.ScaleMode mode : IPlayer.ScaleMode.values()) {
            if (mode.getValue() == scaleMode) {
                player.setScaleMode(mode);
            }
        }
        controlView.reset();
        player.setDataSource(vidAuth);
        // Preparing ends in onPrepared, which starts playback only when auto play is on; otherwise
        // start has to be called, e.g. by the play button.
        player.prepare();
    }

    /** A prepared video starts by itself when auto play is set, before or after its auth. */
    private void onPrepared() {
        if (autoPlay) {
            start();
            if (autoPlayListener != null) {
                autoPlayListener.onAutoPlayStarted();
            }
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Plays again from the start once the end is reached. */
    public void setCirclePlay(boolean circlePlay) {
        player.setLoop(circlePlay);
    }

    public void start() {
        // Sets the flag and hides the cover whether or not a source is prepared; nothing in this
        // class shows the cover again.
        player.start();
        playing = true;
        coverView.setVisibility(GONE);
        controlView.setPlayState(CCControlView.PlayState.Playing);
    }

    public void pause() {
        player.pause();
        playing = false;
        controlView.setPlayState(CCControlView.PlayState.NotPlaying);
    }

    public void rePlay() {
        // Stops, moves the bar back to position 0 and prepares again, then starts at once rather
        // than waiting for onPrepared. With auto play on, onPrepared calls start a second time and
        // fires the auto play listener.
        player.stop();
        controlView.setVideoPosition(0);
        player.prepare();
        start();
    }

    public void onStop() {
        // Only pauses: the player and its registration stay, so playback can resume after the page
        // comes back.
        pause();
    }

    public void onDestroy() {
        // Stops before releasing, then drops the view from PLAYERS so that stopAllVideos no longer
        // pauses a released player.
        player.stop();
        player.release();
        playing = false;
        PLAYERS.remove(this);
    }

    public interface OnScreenChangeModeListener {
        void onScreenChangeMode(AliyunScreenMode screenMode);
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }
}
