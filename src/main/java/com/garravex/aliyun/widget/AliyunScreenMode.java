package com.garravex.aliyun.widget;

/**
 * Screen mode of the player: in the page (Small) or full screen (Full).
 */
public enum AliyunScreenMode {
    Small, Full
}
