/*
 * Wraps an AMap map view so callers can add markers, polygons and polylines, move or fit the
 * camera, and receive map events through three optional callback interfaces. Both constructors
 * call initMap, which makes this view the marker-click, camera-change and info-window handler.
 * Once the map has loaded, initMap lays a URL tile layer under the map before telling the action
 * listener. Each add method records what it creates in overlays so clearOverlays can remove them
 * together. Listeners are read only when events fire, so they may be set after construction.
 */
package com.garravex.mobile.amap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.UrlTileProvider;
import com.garravex.mobile.map.data.CCLantLng;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CCMapView extends MapView implements AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, AMap.InfoWindowAdapter {

    /**
     * Each listener is optional; every event handler checks for null before calling it.
     */
    public MapActionListener mapActionListener;
    public MarkerClickListener markerClickListener;
    public InfoWindowGenerator infoWindowGenerator;

    public AMap map;
    /**
     * Typed as Object because it mixes markers, polygons and polylines added by the methods below.
     */
    public List<Object> overlays = new ArrayList<>();

    public CCMapView(Context context) {
        super(context);
        initMap();
    }

    public CCMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMap();
    }


    /**
     * Final because both constructors call it, so a subclass cannot change what runs during
     * construction.
     */
    public final void initMap() {
        map = getMap();
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Tiles are set up before the listener is told, so its onMapLoaded2 runs with the
                // tile layer already added.
                setupTileOverlay();
                if (mapActionListener != null) {
                    mapActionListener.onMapLoaded2();
                }
            }
        });
        map.setOnMarkerClickListener(this);
        map.setOnCameraChangeListener(this);
        map.setInfoWindowAdapter(this);
    }

    public AMap getaMap() {
        return map;
    }

    public void setMapMarkerClickListener(MarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setCCMapActionListener(MapActionListener listener) {
        this.mapActionListener = listener;
    }

    public void setMapInfoWindowGenerator(InfoWindowGenerator infoWindowGenerator) {
        this.infoWindowGenerator = infoWindowGenerator;
    }

    /**
     * Only Marker, Polygon, Polyline and Text entries are removed from the map, and other objects
     * are skipped. The overlays list is emptied after this call.
     */
    public void clearOverlays() {
        for (Object overlay : overlays) {
            if (overlay instanceof Marker) {
                ((Marker) overlay).remove();
            } else if (overlay instanceof Polygon) {
                ((Polygon) overlay).remove();
            } else if (overlay instanceof Polyline) {
                ((Polyline) overlay).remove();
            } else if (overlay instanceof Text) {
                ((Text) overlay).remove();
            }
        }
        overlays.clear();
    }

    public void moveTo(CCLantLng latLng) {
        LatLng ll = new LatLng(latLng.latitude, latLng.longitude);
        // Always zooms to level 10, whatever the current zoom, and jumps without animation.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(ll, 10);
        map.moveCamera(update);
    }

    public void zoomToFit(List<CCLantLng> points) {
        // Position 0 is what gets passed on to MapBoundsHelper.getCenterPoint.
        zoomToFitAt(points, 0);
    }

    public void zoomToFitAt(List<CCLantLng> points, int position) {
        LatLngBounds bounds = MapBoundsHelper.getBounds(points);
        // Padding 0 fits the bounds of all given points edge to edge in the view.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);
        map.moveCamera(update);
        // The re-centring runs 50 ms after the jump, then reads the zoom the fit produced and
        // animates to the helper's centre for position over 50 ms, keeping that zoom.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                CCLantLng centerPoint = MapBoundsHelper.getCenterPoint(getContext(), CCMapView.requireAMap(CCMapView.this), position);
                animateTo(centerPoint, 50, CCMapView.requireAMap(CCMapView.this).getCameraPosition().zoom);
            }
        }, 50);
    }

    public void animateTo(CCLantLng point, int durationMilliseconds, float zoom) {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(point.latitude, point.longitude), zoom);
        map.animateCamera(update, durationMilliseconds, null);
    }

    public Marker addMarker(View markerView, AMapMarkerInfo markerInfo, CCLantLng point) {
        MarkerOptions options = new MarkerOptions();
        // A z-index of 100 draws markers far above the tile layer, which setupTileOverlay places
        // at -9999.
        options.zIndex(100);
        options.icon(BitmapDescriptorFactory.fromView(markerView));
        options.position(new LatLng(point.latitude, point.longitude));
        Marker marker = map.addMarker(options);
        // The info object travels with the marker, so click and info-window callbacks can read it
        // from the Marker they receive.
        marker.setObject(markerInfo);
        marker.setTitle(markerInfo.markerTitle);
        // Recorded so clearOverlays can take it off the map later.
        overlays.add(marker);
        return marker;
    }

    public Polygon addPolygon(List<CCLantLng> points, int index, int bordColor, int filledColor) {
        PolygonOptions polygonOptions = MapBoundsHelper.createPolygonOptions(points, index, bordColor, filledColor);
        Polygon polygon = map.addPolygon(polygonOptions);
        overlays.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(List<CCLantLng> points, int width, int color, boolean dotted) {
        PolylineOptions polylineOptions = MapBoundsHelper.createPolylineOptions(points, width, color, dotted);
        Polyline polyline = map.addPolyline(polylineOptions);
        overlays.add(polyline);
        return polyline;
    }

    public Marker addMarkerView(View markerView, AMapMarkerInfo markerInfo, CCLantLng point) {
        return addMarker(markerView, markerInfo, point);
    }

    public Polygon drawPolygon(List<CCLantLng> points, int bordColor, int bordWidth, int filledColor) {
        // Polygons drawn here always use index 0, and the border width is applied after creation
        // because addPolygon takes no width.
        Polygon polygon = addPolygon(points, 0, bordColor, filledColor);
        polygon.setStrokeWidth(bordWidth);
        return polygon;
    }

    public Polyline drawPolyline(List<CCLantLng> points, int width, int color, boolean dotted) {
        return addPolyline(points, width, color, dotted);
    }

    public interface MapActionListener {
        void onMapLoaded2();

        void onCameraChanged(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface InfoWindowGenerator {
        View createInfoWindow(Marker marker);
    }

    public interface MarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public static AMap requireAMap(CCMapView mapView) {
        // Returns the same AMap as getaMap; the delayed task in zoomToFitAt uses it to reach the
        // map from inside the Runnable.
        return mapView.map;
    }

    /**
     * If adding the tile layer throws, the catch loads the world grid map instead, and the two UI
     * settings below are skipped because they follow the failing call in the same try.
     */
    public void setupTileOverlay() {
        try {
            addGoogleMapTileOverlay();
            //禁用旋转手势
            map.getUiSettings().setRotateGesturesEnabled(false);
            //禁用缩放按钮
            map.getUiSettings().setZoomControlsEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            MapsInitializer.loadWorldGridMap(true);
        }
    }

    private void addGoogleMapTileOverlay() {
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions()
                .tileProvider(new UrlTileProvider(256, 256) {
                    @Override
                    public URL getTileUrl(int x, int y, int z) {
                        try {
                            // The x, y and z tile coordinates the map requests are filled into the
                            // URL template; if building the URL fails, null is returned for that
                            // tile.
                            String url = String.format("https://mt3.google.cn/maps/vt?lyrs=m@194&hl=zh-CN&gl=cn&x=%d&y=%d&z=%d", x, y, z);
                            return new URL(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
        // Tiles are cached on disk and in memory, and the z-index of -9999 keeps this layer
        // beneath the markers added by this view.
        tileOverlayOptions.diskCacheEnabled(true).
                diskCacheDir("/storage/emulated/0/amap/OMCcache").
                diskCacheSize(100000).memoryCacheEnabled(true).
                visible(true).memCacheSize(100000).
                zIndex(-9999);
        map.addTileOverlay(tileOverlayOptions);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // With no listener, false is returned so the click is not reported as consumed.
        if (markerClickListener != null) {
            return markerClickListener.onMarkerClick(marker);
        }
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (mapActionListener != null) {
            mapActionListener.onCameraChanged(cameraPosition);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (mapActionListener != null) {
            mapActionListener.onCameraChangeFinished(cameraPosition);
        }
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // With no generator set, null is returned here, and getInfoContents returns null as well.
        if (infoWindowGenerator != null) {
            return infoWindowGenerator.createInfoWindow(marker);
        }
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
