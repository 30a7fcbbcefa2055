// Stand-in for the Aliyun Player SDK (com.aliyun.player), which no registry serves. The player
// decodes and renders video, so this is a plain stand-in: the player's interface as the app uses it.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;

public interface IPlayer {

    enum ScaleMode {
        SCALE_ASPECT_FIT(0), SCALE_ASPECT_FILL(1), SCALE_TO_FILL(2);

        private final int value;

        ScaleMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    void setDataSource(VidAuth vidAuth);

    void setScaleMode(ScaleMode scaleMode);

    void setLoop(boolean loop);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void prepare();

    void start();

    void pause();

    void stop();

    void release();
}
