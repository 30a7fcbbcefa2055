// Stand-in for the Aliyun Player SDK's MediaInfo (com.aliyun.player.nativeclass), which no
// registry serves; the player is a renderer, so this is a plain stand-in: no media
// is decoded, so its duration is 0.
package com.aliyun.player.nativeclass;

public class MediaInfo {

    public int getDuration() {
        return 0;
    }
}
