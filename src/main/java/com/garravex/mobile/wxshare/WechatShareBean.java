/*
 * Holds a share's bitmap, title, content text and target URL, plus a flag for sharing to Weibo,
 * with plain getters and setters.
 */
package com.garravex.mobile.wxshare;

import android.graphics.Bitmap;

import java.io.Serializable;

public class WechatShareBean implements Serializable {
    public Bitmap bitmap;
    public String title;
    public String content;
    public String goUrl;
    /**
     * Defaults to false; setAppShareWeibo and isAppShareWeibo are its accessors.
     */
    public boolean isAppShareWeibo = false;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getContent() {
        return content;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAppShareWeibo() {
        return isAppShareWeibo;
    }

    public void setAppShareWeibo(boolean appShareWeibo) {
        isAppShareWeibo = appShareWeibo;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoUrl(String goUrl) {
        this.goUrl = goUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
