// Stand-in for the TUICallEngine definitions (TUICallKit, not served): the call parameters and media
// type the provider profile page passes when it places an audio call.
package com.tencent.cloud.tuikit.engine.call;

public class TUICallDefine {
    public enum MediaType { Unknown, Audio, Video }

    /** What a callee's device shows when the call arrives while the app is in the background. */
    public static class OfflinePushInfo {
        public String title;
        public String desc;
    }

    public static class CallParams {
        public OfflinePushInfo offlinePushInfo;
        public int timeout;
        public String chatGroupId;
    }
}
