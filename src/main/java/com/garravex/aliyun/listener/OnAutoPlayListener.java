package com.garravex.aliyun.listener;

/**
 * Told when the player starts playing by itself once the video is ready.
 */
public interface OnAutoPlayListener {
    void onAutoPlayStarted();
}
