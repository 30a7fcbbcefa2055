/*
 * Carries the values of one share request: title, description, two image strings, a path, a web
 * page URL and three type values. It is a serializable holder with getters and setters for most of
 * them, so it can be passed in a Bundle.
 */
package com.garravex.mobile.wxshare;

import java.io.Serializable;

public class ActionWechatShareSmallBean implements Serializable {
    public String title;
    public String desc;
    public String thumbImage;
    public String hdImage;
    public String path;
    public String webPageUrl;
    public int shareType;
    /**
     * snsType and scene have no accessors and are read and written only as public fields.
     */
    public String snsType;
    public int scene;


    public String getDesc() {
        return desc;
    }

    public String getHdImage() {
        return hdImage;
    }

    public String getPath() {
        return path;
    }

    public int getShareType() {
        return shareType;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getTitle() {
        return title;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    /**
     * The setters only assign, so null or empty strings pass through unchanged.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHdImage(String hdImage) {
        this.hdImage = hdImage;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }



}
