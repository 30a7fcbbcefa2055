package com.garravex.mobile.amap;

import java.io.Serializable;

/**
 * What a marker of CCMapView carries: its title, the background resource of its info window and
 * its kind.
 */
public class AMapMarkerInfo<T> implements Serializable {

    public String markerTitle;
    public int resId;
    public int type;

    public AMapMarkerInfo(String markerTitle, int resId, int type) {
        this.markerTitle = markerTitle;
        this.resId = resId;
        this.type = type;
    }
}
