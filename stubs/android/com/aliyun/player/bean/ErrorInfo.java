// Stand-in for the Aliyun Player SDK (com.aliyun.player), which no registry serves. The player
// decodes and renders video, so this is a plain stand-in: an error the player reports.
package com.aliyun.player.bean;

public class ErrorInfo {

    /** The play auth has expired and a new one is needed. */
    public static final int CODE_AUTH_EXPIRED = 1;

    private int code;

    public int getCode() {
        return code;
    }
}
