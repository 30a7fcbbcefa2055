// Stand-in for the Aliyun Player SDK (com.aliyun.player), which no registry serves. The player
// decodes and renders video, so this is a plain stand-in: its player takes the calls and shows
// nothing, so it neither completes nor fails.
package com.aliyun.player;

import android.content.Context;

import com.aliyun.player.source.VidAuth;

public final class AliPlayerFactory {

    private AliPlayerFactory() {
    }

    public static IPlayer createAliPlayer(Context context) {
        return new IPlayer() {
            @Override
            public void setDataSource(VidAuth vidAuth) {
            }

            @Override
            public void setScaleMode(ScaleMode scaleMode) {
            }

            @Override
            public void setLoop(boolean loop) {
            }

            @Override
            public void setOnCompletionListener(OnCompletionListener listener) {
            }

            @Override
            public void setOnErrorListener(OnErrorListener listener) {
            }

            @Override
            public void prepare() {
            }

            @Override
            public void start() {
            }

            @Override
            public void pause() {
            }

            @Override
            public void stop() {
            }

            @Override
            public void release() {
            }
        };
    }
}
