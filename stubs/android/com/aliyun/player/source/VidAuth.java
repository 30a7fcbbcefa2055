// Stand-in for the Aliyun Player SDK (com.aliyun.player), which no registry serves. The player
// decodes and renders video, so this is a plain stand-in: a VOD video with its play auth.
package com.aliyun.player.source;

public class VidAuth {

    private String vid;
    private String playAuth;
    private String coverPath;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
