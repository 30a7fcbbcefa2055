package com.garravex.aliyun.listener;

import com.aliyun.player.bean.ErrorInfo;

/**
 * Told when the video can't be played.
 */
public interface VideoErrorListener {
    void onVideoError(ErrorInfo info);
}
