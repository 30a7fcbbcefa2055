package com.garravex.aliyun.theme;

/**
 * Colour themes of the player views.
 */
public enum Theme {
    Blue, Green, Orange, Red
}
