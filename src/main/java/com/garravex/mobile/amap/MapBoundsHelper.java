package com.garravex.mobile.amap;

import android.content.Context;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.garravex.mobile.map.data.CCLantLng;

import java.util.List;

/**
 * Bounds, centre and overlay options of CCMapView, built from CCLantLng points.
 */
public final class MapBoundsHelper {

    private MapBoundsHelper() {
    }

    /** The smallest bounds holding every point. */
    public static LatLngBounds getBounds(List<CCLantLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (CCLantLng point : points) {
            builder.include(toLatLng(point));
        }
        return builder.build();
    }

    /**
     * The map point to centre on so that the current centre shows position pixels higher on the
     * screen; position 0 is the current centre.
     */
    public static CCLantLng getCenterPoint(Context context, AMap aMap, int position) {
        Point center = aMap.getProjection().toScreenLocation(aMap.getCameraPosition().target);
        LatLng latLng = aMap.getProjection().fromScreenLocation(new Point(center.x, center.y + position));
        return new CCLantLng(latLng.latitude, latLng.longitude);
    }

    /** A fence: index is its z-index, bordColor its border, filledColor its fill. */
    public static PolygonOptions createPolygonOptions(List<CCLantLng> points, int index, int bordColor, int filledColor) {
        PolygonOptions options = new PolygonOptions();
        for (CCLantLng point : points) {
            options.add(toLatLng(point));
        }
        return options.zIndex(index).strokeColor(bordColor).fillColor(filledColor);
    }

    public static PolylineOptions createPolylineOptions(List<CCLantLng> points, int width, int color, boolean dotted) {
        PolylineOptions options = new PolylineOptions();
        for (CCLantLng point : points) {
            options.add(toLatLng(point));
        }
        return options.width(width).color(color).setDottedLine(dotted);
    }

    private static LatLng toLatLng(CCLantLng point) {
        return new LatLng(point.latitude, point.longitude);
    }
}
