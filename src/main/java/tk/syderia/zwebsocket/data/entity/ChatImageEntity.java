/*
 * Holds an image's width, height, u and lu paths, byte size and md5, read from and written to a
 * message's ex JSON by Gson.
 */
package tk.syderia.zwebsocket.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The ex of an image message (dt 3), as sent in ReqImageBean {w,h,u,lu,size,md5}.
 */
public class ChatImageEntity implements Serializable {
    public int w;
    public int h;
    public String u;
    /**
     * Gson maps the JSON key lu to this field, which getLu and getLocalSmallUrl both return.
     */
    @SerializedName("lu")
    public String localUrl;
    public long size;
    public String md5;

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public String getU() {
        return u;
    }

    public String getLu() {
        return localUrl;
    }

    public String getLocalSmallUrl() {
        return localUrl;
    }

    public String getNetSmallUrl() {
        return u;
    }
}
