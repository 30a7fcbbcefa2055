package com.garravex.aliyun.theme;

/**
 * A player view that follows the player's theme.
 */
public interface ITheme {
    void setTheme(Theme theme);
}
