/*
 * Hosts a map container layout and forwards the map-ready callback to an optional listener. The
 * constructor inflates R.layout.googlemap_container into this frame. onMapReady calls the
 * listener's onMapReady2, and any exception it throws is caught and printed so it does not
 * propagate out of the callback.
 */
package com.garravex.mobile.gmap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garravex.mobile.amap.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public class CCGoogleMapView extends FrameLayout implements OnMapReadyCallback {

    public MapReadyListener mapReadyListener;

    public CCGoogleMapView(@NonNull Context context) {
        // Passes null attributes to the two-argument constructor, so both constructors inflate the
        // same layout.
        this(context, null);
    }


    public CCGoogleMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.googlemap_container, this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            if (mapReadyListener != null) {
                mapReadyListener.onMapReady2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGoogleMapInfoWindowGenerator(GoogleMapInfoWindowGenerator infoWindowGenerator) {
    }

    public static interface MapReadyListener {

        void onMapReady2();
    }

    public static interface GoogleMapInfoWindowGenerator {

    }
}
