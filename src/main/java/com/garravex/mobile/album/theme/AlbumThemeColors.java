package com.garravex.mobile.album.theme;

/**
 * Colours of the folder list: textColor a colour, backgroundRes a colour resource.
 */
public final class AlbumThemeColors {

    public final int textColor;
    public final int backgroundRes;

    private AlbumThemeColors(int textColor, int backgroundRes) {
        this.textColor = textColor;
        this.backgroundRes = backgroundRes;
    }

    public static AlbumThemeColors create(int textColor, int backgroundRes) {
        return new AlbumThemeColors(textColor, backgroundRes);
    }
}
