// Stand-in for Tencent's TUICallEngine definitions (calls; not served): the call's media type.
package com.tencent.cloud.tuikit.engine.call;

public class TUICallDefine {
    public enum MediaType {
        Unknown, Audio, Video
    }
}
