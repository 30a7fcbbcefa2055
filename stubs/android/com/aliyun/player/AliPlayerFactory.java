// Stand-in for the Aliyun Player SDK (com.aliyun.player), which no registry serves. The player
// decodes and renders video, so this is a plain stand-in: its player takes the calls and shows
// nothing, so it neither completes nor fails; as the SDK's, it prepares a source asynchronously
// and reports prepared on the main thread.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.source.VidAuth;

public final class AliPlayerFactory {

    private AliPlayerFactory() {
    }

    public static IPlayer createAliPlayer(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        return new IPlayer() {
            private VidAuth source;
            private OnPreparedListener preparedListener;

            @Override
            public void setDataSource(VidAuth vidAuth) {
                source = vidAuth;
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
            public void setOnPreparedListener(OnPreparedListener listener) {
                preparedListener = listener;
            }

            @Override
            public void prepare() {
                if (source != null) {
                    main.post(() -> {
                        if (preparedListener != null) {
                            preparedListener.onPrepared();
                        }
                    });
                }
            }

            @Override
            public void start() {
            }

            @Override
            public void pause() {
            }

            @Override
            public void stop() {
                main.removeCallbacksAndMessages(null);
            }

            @Override
            public void release() {
                main.removeCallbacksAndMessages(null);
                source = null;
            }
        };
    }
}
