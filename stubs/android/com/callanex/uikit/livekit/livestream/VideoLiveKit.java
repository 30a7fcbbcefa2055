// Stand-in for Tencent TUILiveKit's VideoLiveKit (live streaming over TRTC), which no registry
// serves: a plain stand-in with the members the app calls; it starts and joins no stream.
package com.callanex.uikit.livekit.livestream;

import android.content.Context;
import android.util.Log;

public final class VideoLiveKit {

    private static final String TAG = "VideoLiveKit";

    private final Context context;

    private VideoLiveKit(Context context) {
        this.context = context;
    }

    public static VideoLiveKit createInstance(Context context) {
        return new VideoLiveKit(context.getApplicationContext());
    }

    public void startLive(String roomId) {
        Log.i(TAG, "startLive " + roomId + ": no live-stream service in this build");
    }

    public void joinLive(String roomId) {
        Log.i(TAG, "joinLive " + roomId + ": no live-stream service in this build");
    }
}
