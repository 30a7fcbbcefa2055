package com.garravex.mobile.map.data;

import java.io.Serializable;

/**
 * A point on the map, latitude first.
 */
public class CCLantLng implements Serializable {

    public double latitude;
    public double longitude;

    public CCLantLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
