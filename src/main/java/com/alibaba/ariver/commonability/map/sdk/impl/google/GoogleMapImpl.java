/*
 * Adapts a Google Maps GoogleMap to the platform's map interfaces. Options come in through
 * getSDKNode and are unwrapped, and Google results go out wrapped in the matching Impl model
 * classes. The wrapped map may be absent at construction. Until onMapReady supplies it, most
 * setters and listener registrations are packaged as Runnables and queued in mPendingActions; they
 * are replayed in order when the map arrives, and only then does the ready callback fire. Overlay
 * additions other than markers are not queued, while addMarker returns a placeholder that is
 * filled when the queue runs. Markers made by addMarker are tracked in mMarkerList so camera
 * changes, removal and clear reach them.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.google;

import android.graphics.Bitmap;
import android.location.Location;
import android.util.Pair;
import android.view.View;

import com.alibaba.ariver.commonability.map.api.uitls.RVMapUtils;
import com.alibaba.ariver.commonability.map.sdk.api.IAMap;
import com.alibaba.ariver.commonability.map.sdk.api.IAsyncAMap;
import com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate;
import com.alibaba.ariver.commonability.map.sdk.api.IMyLocationContainer;
import com.alibaba.ariver.commonability.map.sdk.api.IProjection;
import com.alibaba.ariver.commonability.map.sdk.api.IUiSettings;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICircle;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICircleOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICustomMapStyleOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.IGroundOverlay;
import com.alibaba.ariver.commonability.map.sdk.api.model.IGroundOverlayOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLngBounds;
import com.alibaba.ariver.commonability.map.sdk.api.model.IMarker;
import com.alibaba.ariver.commonability.map.sdk.api.model.IMarkerOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.IMyLocationStyle;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolygon;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolygonOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolyline;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolylineOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ITileOverlay;
import com.alibaba.ariver.commonability.map.sdk.api.model.ITileOverlayOptions;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.CameraPositionImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.CircleImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.GroundOverlayImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.LatLngImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.MarkerImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.PendingMarkerImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.PoiImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.PolygonImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.PolylineImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.TileOverlayImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.tools.BitmapUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Readiness is judged only by mSDKNode being non-null. The entry points that touch the map test it
 * first, then queue the work, return a fallback value, or just log.
 */
public class GoogleMapImpl extends GoogleMapSDKNode<GoogleMap> implements IAsyncAMap<GoogleMap>, IMyLocationContainer {
    private static final String TAG = "GoogleMapImpl";
    /**
     * Position from the most recent camera change event. The idle listener reports it as the
     * finished position and then resets it to null, so each finish reflects the last change seen
     * since the previous finish.
     */
    protected CameraPosition mLastCameraPosition;
    /**
     * Invoked at the end of onMapReady, after queued actions have run, so it sees the map with all
     * earlier requests applied. Setting it here does not invoke it; it fires only on a later
     * onMapReady.
     */
    protected IAsyncAMap.IOnMapReadyCallback mOnMapReadyCallback;

    /**
     * Markers returned by addMarker, kept so camera changes can be forwarded to them and clear can
     * detach them. Entries leave only through onMarkerRemove or clear. The copy-on-write list lets
     * listeners iterate while markers are added or removed without a
     * ConcurrentModificationException, at the cost of copying the array on each write.
     */
    protected List<MarkerImpl> mMarkerList = new CopyOnWriteArrayList<>();
    /**
     * actions requested while the map object is not ready yet;
     * they are executed once the map becomes ready
     */
    protected List<Runnable> mPendingActions = new CopyOnWriteArrayList<>();
    /**
     * Built lazily by the first getUiSettings call on a ready map and reused after that.
     */
    protected UiSettingsImpl mUiSettings;

    /**
     * sdkNode may be null. The instance then starts not ready and queues work until onMapReady
     * supplies the map.
     */
    public GoogleMapImpl(GoogleMap sdkNode) {
        super(sdkNode);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map first makes isMapReady true. It also lets the queued Runnables, which
        // re-check mSDKNode, reach the SDK, and makes calls issued from here on run directly
        // instead of being queued.
        this.mSDKNode = googleMap;
        if (mSDKNode != null) {
            // The built-in my-location button is switched off on each map handed in. The call is
            // guarded because the SDK may throw, and a failure is only logged so that replay and
            // the ready callback still happen.
            try {
                mSDKNode.getUiSettings().setMyLocationButtonEnabled(false);
            } catch (Throwable throwable) {
                RVLogger.e(TAG, throwable);
            }
        }
        // Replays queued requests in the order they were made. For example, a setMapType queued
        // before a clear, and a marker queued after it, still apply in that sequence. Iterating
        // the copy-on-write list walks a snapshot, and the list is emptied afterwards so nothing
        // replays twice. If googleMap was null, each action's own null check makes it a no-op and
        // the clear then drops it.
        if (mPendingActions.size() != 0) {
            for (Runnable runnable : mPendingActions) {
                runnable.run();
            }
            mPendingActions.clear();
        }
        // Runs last so the callback observes the state produced by the replayed actions.
        if (mOnMapReadyCallback != null) {
            mOnMapReadyCallback.onMapReady(this);
        }
    }

    @Override
    public boolean isMapReady() {
        // Nothing else is tracked: the map counts as ready exactly when a GoogleMap is stored,
        // either by the constructor or by onMapReady.
        return mSDKNode != null;
    }

    @Override
    public void setOnMapReadyCallback(IAsyncAMap.IOnMapReadyCallback callback) {
        this.mOnMapReadyCallback = callback;
    }

    @Override
    public void setTrafficEnabled(final boolean enabled) {
        // Written as a Runnable so the same code serves both the immediate path and the deferred
        // replay. It re-checks mSDKNode because, when run from the queue, the field has changed
        // since the request was made.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    mSDKNode.setTrafficEnabled(enabled);
                }
            }
        };
        // Same pattern as the setters below: when the map is missing the request is logged and
        // queued, otherwise it runs at once on the calling thread.
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setTrafficEnabled: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }

    }

    @Override
    public void showMapText(final boolean enable) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Builds a one-rule Google map style that switches all labels on or off. For
                    // enable false the string is
                    // [{"featureType":"all","elementType":"labels","stylers":[{"visibility":"off"}]}].
                    // Passing it to setMapStyle replaces any style set earlier, so this rule
                    // becomes the map's whole custom style.
                    JSONArray mapStyleJson = new JSONArray();
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("featureType", "all");
                    jSONObject.put("elementType", "labels");
                    JSONArray stylers = new JSONArray();
                    JSONObject showMapText = new JSONObject();
                    showMapText.put("visibility", enable ? "on" : "off");
                    stylers.put(showMapText);
                    jSONObject.put("stylers", stylers);
                    mapStyleJson.put(jSONObject);
                    if (mSDKNode != null) {
                        mSDKNode.setMapStyle(new MapStyleOptions(mapStyleJson.toString()));
                    }
                } catch (Throwable e) {
                    // A failure while building the JSON or applying the style is logged, and the
                    // map keeps its previous style.
                    RVLogger.e(TAG, e);
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "showMapText: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public IProjection getProjection() {
        // Unlike the setters, reads are not queued, so callers get null until the map is ready.
        if (mSDKNode == null) {
            RVLogger.e(TAG, "getProjection: map not ready");
            return null;
        }
        if (mSDKNode != null) {
            Projection temp = mSDKNode.getProjection();
            if (temp != null) {
                // A new wrapper is created on each call, so projections from separate calls are
                // distinct objects.
                return new ProjectionImpl(temp);
            }
        }
        return null;
    }

    @Override
    public void setLocationSource(final IAMap.ILocationSource locationSource) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    // A null source is passed through to the SDK, which then uses its own default
                    // location provider.
                    if (locationSource == null) {
                        mSDKNode.setLocationSource(null);
                    } else {
                        // Bridges the two listener interfaces. When the SDK activates the source
                        // it supplies a Google OnLocationChangedListener, which is wrapped in an
                        // IAMap listener so the platform source can push Location objects straight
                        // through to the map.
                        mSDKNode.setLocationSource(new LocationSource() {
                            @Override
                            public void activate(final OnLocationChangedListener onLocationChangedListener) {
                                // A null SDK listener is forwarded as null rather than wrapped.
                                if (onLocationChangedListener == null) {
                                    locationSource.activate(null);
                                } else {
                                    locationSource.activate(new IAMap.IOnLocationChangedListener() {
                                        @Override
                                        public void onLocationChanged(Location location) {
                                            onLocationChangedListener.onLocationChanged(location);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void deactivate() {
                                // Deactivation is relayed directly so the platform source can stop
                                // its updates when the SDK no longer needs them.
                                locationSource.deactivate();
                            }
                        });
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setLocationSource: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void setMyLocationEnabled(final boolean enabled) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    // The SDK call can throw, notably a SecurityException when location permission
                    // has not been granted, so the failure is logged instead of reaching the
                    // caller.
                    try {
                        mSDKNode.setMyLocationEnabled(enabled);
                    } catch (Throwable throwable) {
                        RVLogger.e(TAG, throwable);
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setMyLocationEnabled: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void setMyLocationStyle(IMyLocationStyle style) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setMyLocationStyle: map not ready");
        }
    }

    // ---------------------设置----------------------
    @Override
    public IUiSettings getUiSettings() {
        // Returns null while the map is missing, so callers must null-check the result.
        if (mSDKNode == null) {
            RVLogger.e(TAG, "getUiSettings: map not ready");
            return null;
        }
        // Created once and cached, so later calls return the same wrapper.
        if (mUiSettings == null && mSDKNode != null) {
            UiSettings temp = mSDKNode.getUiSettings();
            if (temp != null) {
                mUiSettings = new UiSettingsImpl(temp);
            }
        }
        return mUiSettings;

    }

    // --------------------- 移动地图 ----------------------
    @Override
    public void moveCamera(final ICameraUpdate update) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Only updates whose SDK node is a Google CameraUpdate are applied. A null update,
                // or any other node type, is ignored without a log.
                if (mSDKNode != null && update != null) {
                    Object obj = update.getSDKNode();
                    if (obj instanceof CameraUpdate) {
                        mSDKNode.moveCamera((CameraUpdate) obj);
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "moveCamera: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }

    }

    @Override
    public void animateCamera(final ICameraUpdate cameraUpdate) {
        // Same queueing and type filtering as moveCamera, but the SDK animates the move with its
        // default duration instead of jumping.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null && cameraUpdate != null) {
                    Object obj = cameraUpdate.getSDKNode();
                    if (obj instanceof CameraUpdate) {
                        mSDKNode.animateCamera((CameraUpdate) obj);
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "animateCamera: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    // --------------------- 添加覆盖物 ----------------------

    @Override
    public IPolygon addPolygon(IPolygonOptions options) {
        // Overlay additions are not queued. Before the map is ready they log and return null, and
        // nothing is added later on the caller's behalf.
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "addPolygon: map not ready");
        } else {
            if (mSDKNode != null && options != null) {
                Object obj = options.getSDKNode();
                // Null is also returned when the options do not wrap Google PolygonOptions, or
                // when the SDK returns no polygon.
                if (obj instanceof PolygonOptions) {
                    Polygon temp = mSDKNode.addPolygon((PolygonOptions) obj);
                    if (temp != null) {
                        return new PolygonImpl(temp);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public IPolyline addPolyline(IPolylineOptions options) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "addPolyline: map not ready");
        } else {
            if (mSDKNode != null && options != null) {
                Object obj = options.getSDKNode();
                // Same rules as addPolygon: null unless the map is ready and the options wrap
                // Google PolylineOptions.
                if (obj instanceof PolylineOptions) {
                    Polyline temp = mSDKNode.addPolyline((PolylineOptions) obj);
                    if (temp != null) {
                        return new PolylineImpl(temp);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void setOnMapLoadedListener(final IAMap.IOnMapLoadedListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    // A null listener clears the SDK's map-loaded callback. Otherwise the callback
                    // is relayed with no arguments.
                    if (listener == null) {
                        mSDKNode.setOnMapLoadedCallback(null);
                    } else {
                        mSDKNode.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                            @Override
                            public void onMapLoaded() {
                                listener.onMapLoaded();
                            }
                        });
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setOnMapLoadedListener: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public IMarker addMarker(final IMarkerOptions options) {
        // The add is a Callable so it can either go through RVMapUtils.callOnMain when the map is
        // ready, or run later from the pending queue. On success the new wrapper is attached to
        // this map and appended to mMarkerList. That lets camera changes and clear reach it, and
        // lets onMarkerRemove take it back out.
        final Callable<IMarker> addMarkerCall = new Callable<IMarker>() {
            @Override
            public IMarker call() {
                if (mSDKNode != null && options != null) {
                    Object obj = options.getSDKNode();
                    if (obj instanceof MarkerOptions) {
                        Marker temp = mSDKNode.addMarker((MarkerOptions) obj);
                        if (temp != null) {
                            MarkerImpl markerImpl = new MarkerImpl(temp);
                            markerImpl.onAttach(GoogleMapImpl.this);
                            mMarkerList.add(markerImpl);
                            return markerImpl;
                        }
                    }
                }
                return null;
            }
        };
        // Before readiness the caller gets a PendingMarkerImpl at once. The queued Runnable later
        // performs the real add and hands the result to onMarkerReady; the result is null if the
        // options produced no marker. This deferred add calls the Callable directly on whatever
        // thread runs onMapReady, not through callOnMain.
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "addMarker: map not ready");
            final PendingMarkerImpl pMarker = new PendingMarkerImpl();
            Runnable pendingAddMarker = new Runnable() {
                @Override
                public void run() {
                    try {
                        IMarker ret = addMarkerCall.call();
                        pMarker.onMarkerReady(ret);
                    } catch (Throwable throwable) {
                        // If the deferred add throws, the error is logged and the placeholder
                        // never receives onMarkerReady.
                        RVLogger.e(TAG, throwable);
                    }
                }
            };
            mPendingActions.add(pendingAddMarker);
            return pMarker;
        } else {
            // callOnMain's result is returned as is. It is null when options are null, do not wrap
            // Google MarkerOptions, or the SDK returns no marker.
            return RVMapUtils.callOnMain(addMarkerCall);
        }
    }

    /**
     * Counterpart of the attach in addMarker: the marker is detached and dropped from mMarkerList,
     * so later camera changes are no longer forwarded to it. For a marker not in the list, the
     * remove is a no-op and only the detach happens.
     */
    public void onMarkerRemove(final MarkerImpl iMarker) {
        iMarker.onDetach();
        mMarkerList.remove(iMarker);
    }

    @Override
    public IGroundOverlay addGroundOverlay(IGroundOverlayOptions options) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "addGroundOverlay: map not ready");
        } else {
            if (mSDKNode != null && options != null) {
                Object obj = options.getSDKNode();
                if (obj instanceof GroundOverlayOptions) {
                    // Options with no image get a transparent bitmap, because the Google SDK
                    // requires an image on ground overlay options. This changes the caller's
                    // options object itself, so the image stays set if the same options are
                    // reused.
                    if (((GroundOverlayOptions) obj).getImage() == null) {
                        ((GroundOverlayOptions) obj).image(BitmapDescriptorFactory.fromBitmap(BitmapUtils.getTransparentImage()));
                    }
                    GroundOverlay temp = mSDKNode.addGroundOverlay((GroundOverlayOptions) obj);
                    if (temp != null) {
                        return new GroundOverlayImpl(temp);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public ITileOverlay addTileOverlay(ITileOverlayOptions options) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "addTileOverlay: map not ready");
        } else {
            if (mSDKNode != null && options != null) {
                Object obj = options.getSDKNode();
                // Same rules as the other overlays: null unless the map is ready and the options
                // wrap Google TileOverlayOptions.
                if (obj instanceof TileOverlayOptions) {
                    TileOverlay temp = mSDKNode.addTileOverlay((TileOverlayOptions) obj);
                    if (temp != null) {
                        return new TileOverlayImpl(temp);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public ICameraPosition getCameraPosition() {
        // Never returns null. Before readiness, or when the SDK yields no position, the result is
        // a placeholder at latitude 0 and longitude 0, with zoom, tilt and bearing all 0.
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "getCameraPosition: map not ready");
            return new CameraPositionImpl(new CameraPosition(new LatLng(0, 0), 0, 0, 0));
        }
        // When ready, the read goes through RVMapUtils.callOnMain and its result is returned.
        return RVMapUtils.callOnMain(new Callable<ICameraPosition>() {
            @Override
            public ICameraPosition call() {
                if (mSDKNode != null) {
                    CameraPosition temp = mSDKNode.getCameraPosition();
                    if (temp != null) {
                        return new CameraPositionImpl(temp);
                    }
                }
                return new CameraPositionImpl(new CameraPosition(new LatLng(0, 0), 0, 0, 0));
            }
        });
    }

    @Override
    public void setMyLocationType(int type) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setMyLocationType: map not ready");
        }
    }

    @Override
    public ICircle addCircle(ICircleOptions options) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "addCircle: map not ready");
        } else {
            if (mSDKNode != null && options != null) {
                Object obj = options.getSDKNode();
                // Same rules as the other overlays: null unless the map is ready and the options
                // wrap Google CircleOptions.
                if (obj instanceof CircleOptions) {
                    Circle temp = mSDKNode.addCircle((CircleOptions) obj);
                    if (temp != null) {
                        return new CircleImpl(temp);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List<IMarker> getMapScreenMarkers() {
        // Returns a fresh ArrayList copy of mMarkerList, so callers may modify it without
        // affecting tracking. Every tracked marker is included, whether or not it is currently on
        // screen. The list is empty while the map is missing, even if marker adds are queued.
        List<IMarker> ret = new ArrayList<>();
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "getMapScreenMarkers: map not ready");
        } else {
            ret.addAll(this.mMarkerList);
        }
        return ret;
    }

    @Override
    public void clear() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Detaches the tracked markers and empties the list before clearing the SDK map,
                // so the wrappers stop receiving camera updates. The SDK clear then removes every
                // overlay on the map, including circles, polygons and others this class does not
                // track. When queued, a marker queued earlier is added and then cleared, while one
                // queued later survives.
                for (MarkerImpl mark : mMarkerList) {
                    mark.onDetach();
                }
                mMarkerList.clear();
                if (mSDKNode != null) {
                    mSDKNode.clear();
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "clear: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }

    }

    @Override
    public void getMapScreenShot(final IAMap.IOnMapScreenShotListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    if (listener == null) {
                        mSDKNode.snapshot(null);
                    } else {
                        // The SDK snapshot callback is bridged to the platform listener, passing
                        // the Bitmap through unchanged.
                        mSDKNode.snapshot(new GoogleMap.SnapshotReadyCallback() {
                            @Override
                            public void onSnapshotReady(Bitmap bitmap) {
                                listener.onMapScreenShot(bitmap);
                            }
                        });
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "getMapScreenShot: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void setOnCameraChangeListener(final IAMap.IOnCameraChangeListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    // A null listener removes both the change and the idle listeners, since one
                    // platform listener is split across two SDK listeners.
                    if (listener == null) {
                        mSDKNode.setOnCameraChangeListener(null);
                        mSDKNode.setOnCameraIdleListener(null);
                    } else {
                        // Each change event is forwarded as a new CameraPositionImpl and
                        // remembered for the idle event. It is then pushed to every tracked marker
                        // through onCameraChange.
                        mSDKNode.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                            @Override
                            public void onCameraChange(CameraPosition cameraPosition) {
                                listener.onCameraChange(new CameraPositionImpl(cameraPosition));
                                mLastCameraPosition = cameraPosition;
                                for (MarkerImpl marker : mMarkerList) {
                                    marker.onCameraChange();
                                }
                            }
                        });
                        // When the camera settles, the remembered position is reported as the
                        // finish position and then cleared, so the next movement starts without a
                        // stale value.
                        mSDKNode.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                            @Override
                            public void onCameraIdle() {
                                listener.onCameraChangeFinish(new CameraPositionImpl(mLastCameraPosition));
                                mLastCameraPosition = null;
                            }
                        });
                    }
                }
            }
        };

        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setOnCameraChangeListener: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void setOnMarkerClickListener(final IAMap.IOnMarkerClickListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    if (listener == null) {
                        mSDKNode.setOnMarkerClickListener(null);
                    } else {
                        // The clicked SDK marker is wrapped in a fresh MarkerImpl that is not
                        // attached and is not the instance held in mMarkerList, so identity
                        // comparisons with markers from addMarker will not match. Returning false
                        // for a null marker leaves the SDK's default click handling in place.
                        mSDKNode.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                if (marker != null) {
                                    return listener.onMarkerClick(new MarkerImpl(marker));
                                }
                                return false;
                            }
                        });
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setOnMarkerClickListener: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void setInfoWindowAdapter(final IAMap.IInfoWindowAdapter infoWindowAdapter) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    if (infoWindowAdapter == null) {
                        mSDKNode.setInfoWindowAdapter(null);
                    } else {
                        // A null info window from the adapter makes the SDK try getInfoContents,
                        // and null from both gives the SDK's default window. Markers are wrapped
                        // fresh here, as with clicks.
                        mSDKNode.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                            @Override
                            public View getInfoWindow(Marker marker) {
                                if (marker != null) {
                                    return infoWindowAdapter.getInfoWindow(new MarkerImpl(marker));
                                }
                                return null;
                            }

                            @Override
                            public View getInfoContents(Marker marker) {
                                if (marker != null) {
                                    return infoWindowAdapter.getInfoContents(new MarkerImpl(marker));
                                }
                                return null;
                            }
                        });
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setInfoWindowAdapter: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void setOnInfoWindowClickListener(final IAMap.IOnInfoWindowClickListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    if (listener == null) {
                        mSDKNode.setOnInfoWindowClickListener(null);
                    } else {
                        mSDKNode.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick(Marker marker) {
                                // Null markers are dropped rather than forwarded, and each click
                                // gets its own new MarkerImpl wrapper.
                                if (marker != null) {
                                    listener.onInfoWindowClick(new MarkerImpl(marker));
                                }
                            }
                        });
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setOnInfoWindowClickListener: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void setOnMapClickListener(final IAMap.IOnMapClickListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    if (listener == null) {
                        mSDKNode.setOnMapClickListener(null);
                    } else {
                        mSDKNode.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                            @Override
                            public void onMapClick(LatLng latLng) {
                                // Clicks reach the listener as a LatLngImpl around the SDK
                                // coordinate; a null coordinate is not forwarded.
                                if (latLng != null) {
                                    listener.onMapClick(new LatLngImpl(latLng));
                                }
                            }
                        });
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setOnMapClickListener: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void setOnMarkerDragListener(final IAMap.IOnMarkerDragListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    if (listener == null) {
                        mSDKNode.setOnMarkerDragListener(null);
                    } else {
                        // Each drag phase is forwarded separately with a new MarkerImpl per event.
                        // Dragging one marker therefore yields different wrapper objects at start,
                        // during the drag and at the end.
                        mSDKNode.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                            @Override
                            public void onMarkerDragStart(Marker marker) {
                                if (marker != null) {
                                    listener.onMarkerDragStart(new MarkerImpl(marker));
                                }
                            }

                            @Override
                            public void onMarkerDrag(Marker marker) {
                                if (marker != null) {
                                    listener.onMarkerDrag(new MarkerImpl(marker));
                                }
                            }

                            @Override
                            public void onMarkerDragEnd(Marker marker) {
                                if (marker != null) {
                                    listener.onMarkerDragEnd(new MarkerImpl(marker));
                                }
                            }
                        });
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setOnMarkerDragListener: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void setCustomMapStyle(ICustomMapStyleOptions options) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setCustomMapStyle: map not ready");
        }
    }

    @Override
    public void setMapCustomEnable(boolean enable) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setMapCustomEnable: map not ready");
        }
    }

    @Override
    public void setCustomMapStyleID(String customMapStyleID) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setCustomMapStyleID: map not ready");
        }
    }

    @Override
    public void setCustomMapStylePath(String path) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setCustomMapStylePath: map not ready");
        }
    }

    @Override
    public void setMapStatusLimits(ILatLngBounds bounds) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setMapStatusLimits: map not ready");
        }
    }

    @Override
    public void animateCamera(final ICameraUpdate cameraUpdate, final IAMap.ICancelableCallback iCameraUpdate) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null && cameraUpdate != null) {
                    Object obj = cameraUpdate.getSDKNode();
                    if (obj instanceof CameraUpdate) {
                        // A null platform callback becomes a null SDK callback. Otherwise finish
                        // and cancel are relayed one to one.
                        GoogleMap.CancelableCallback callback = null;
                        if (iCameraUpdate != null) {
                            callback = new GoogleMap.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    iCameraUpdate.onFinish();
                                }

                                @Override
                                public void onCancel() {
                                    iCameraUpdate.onCancel();
                                }
                            };
                        }
                        mSDKNode.animateCamera((CameraUpdate) obj, callback);
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "animateCamera: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void animateCamera(final ICameraUpdate cameraUpdate, final long duration, final IAMap.ICancelableCallback iCameraUpdate) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null && cameraUpdate != null) {
                    Object obj = cameraUpdate.getSDKNode();
                    if (obj instanceof CameraUpdate) {
                        GoogleMap.CancelableCallback callback = null;
                        if (iCameraUpdate != null) {
                            callback = new GoogleMap.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    iCameraUpdate.onFinish();
                                }

                                @Override
                                public void onCancel() {
                                    iCameraUpdate.onCancel();
                                }
                            };
                        }
                        // A positive duration is passed as milliseconds through a narrowing cast,
                        // so 1500L becomes 1500. A value above Integer.MAX_VALUE keeps only its
                        // low 32 bits and can turn negative. A zero or negative duration uses the
                        // overload with the SDK's default duration.
                        if (duration > 0) {
                            mSDKNode.animateCamera((CameraUpdate) obj, (int) duration, callback);
                        } else {
                            mSDKNode.animateCamera((CameraUpdate) obj, callback);
                        }
                    }
                }
            }
        };

        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "animateCamera: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void stopAnimation() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    // When called before readiness it is queued too. During replay it then runs
                    // after any camera animation queued before it, stopping that animation right
                    // after it starts.
                    mSDKNode.stopAnimation();
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "stopAnimation: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public float getScalePerPixel() {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "getScalePerPixel: map not ready");
        }
        return 0;
    }

    @Override
    public void setCustomTextureResourcePath(String path) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setCustomTextureResourcePath: map not ready");
        }
    }

    @Override
    public int MAP_TYPE_NORMAL() {
        // These constants supply the values setMapType and getMapType use.
        return GoogleMap.MAP_TYPE_NORMAL;
    }

    @Override
    public int MAP_TYPE_SATELLITE() {
        return GoogleMap.MAP_TYPE_SATELLITE;
    }

    @Override
    public int MAP_TYPE_NIGHT() {
        // Night resolves to the normal Google type, as do navigation and bus below. After
        // setMapType with any of them, getMapType reports the normal type's value.
        return GoogleMap.MAP_TYPE_NORMAL;
    }

    @Override
    public int MAP_TYPE_NAVI() {
        return GoogleMap.MAP_TYPE_NORMAL;
    }

    @Override
    public int MAP_TYPE_BUS() {
        return GoogleMap.MAP_TYPE_NORMAL;
    }

    @Override
    public int getMapType() {
        // Before readiness the normal type is reported instead of failing.
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "getMapType: map not ready");
            return GoogleMap.MAP_TYPE_NORMAL;
        }
        if (this.mSDKNode != null) {
            return mSDKNode.getMapType();
        }
        return GoogleMap.MAP_TYPE_NORMAL;
    }

    @Override
    public void setMapType(final int mapType) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    // The value goes to the SDK unchanged, so it should come from the MAP_TYPE_
                    // methods above.
                    mSDKNode.setMapType(mapType);
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setMapType: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void setOnPOIClickListener(final IAMap.IOnPOIClickListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    if (listener == null) {
                        mSDKNode.setOnPoiClickListener(null);
                    } else {
                        mSDKNode.setOnPoiClickListener(new GoogleMap.OnPoiClickListener() {
                            @Override
                            public void onPoiClick(PointOfInterest pointOfInterest) {
                                // POI clicks reach the listener wrapped in PoiImpl; a null point
                                // is not forwarded.
                                if (pointOfInterest != null) {
                                    listener.onPOIClick(new PoiImpl(pointOfInterest));
                                }
                            }
                        });
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setOnPOIClickListener: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void setCustomRender(IAMap.ICustomRender render) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setCustomRender: map not ready");
        }
    }

    @Override
    public void setRenderMode(int renderMode) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setRenderMode: map not ready");
        }
    }

    @Override
    public float getMinZoomLevel() {
        // Returns 0 before readiness; afterwards the value comes straight from the SDK.
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "getMinZoomLevel: map not ready");
            return 0;
        } else {
            if (this.mSDKNode != null) {
                return mSDKNode.getMinZoomLevel();
            }
        }
        return 3;
    }

    @Override
    public void setMinZoomLevel(final float minZoomLevel) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    // Applied as the SDK's minimum zoom preference, which bounds the camera's zoom
                    // from below once replayed or run.
                    mSDKNode.setMinZoomPreference(minZoomLevel);
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setMinZoomLevel: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public float getMaxZoomLevel() {
        // Returns 0 before readiness; afterwards the value comes straight from the SDK.
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "getMaxZoomLevel: map not ready");
            return 0;
        } else {
            if (this.mSDKNode != null) {
                return mSDKNode.getMaxZoomLevel();
            }
        }
        return 20;
    }

    @Override
    public void setMaxZoomLevel(final float maxZoomLevel) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    // Applied as the SDK's maximum zoom preference, which bounds the camera's zoom
                    // from above.
                    mSDKNode.setMaxZoomPreference(maxZoomLevel);
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setMaxZoomLevel: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public int LOCATION_TYPE_LOCATE() {
        return 1;
    }

    @Override
    public Pair<Float, ILatLng> calculateZoomToSpanLevel(int width, int height, int paddingX, int paddingY, ILatLng southwest, ILatLng northeast) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "calculateZoomToSpanLevel: map not ready");
            return null;
        }
        return null;
    }

    @Override
    public void setPointToCenter(int x, int y) {
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setPointToCenter: map not ready");
        }
    }

    @Override
    public void setOnMyLocationButtonClickListener(final IOnMyLocationButtonClickListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSDKNode != null) {
                    if (listener == null) {
                        mSDKNode.setOnMyLocationButtonClickListener(null);
                    } else {
                        // The listener's boolean is returned to the SDK unchanged. True consumes
                        // the click and skips the default move to the user's location. The button
                        // itself is disabled in onMapReady unless re-enabled through the UI
                        // settings.
                        mSDKNode.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                            @Override
                            public boolean onMyLocationButtonClick() {
                                return listener.onMyLocationButtonClick();
                            }
                        });
                    }
                }
            }
        };
        if (this.mSDKNode == null) {
            RVLogger.e(TAG, "setOnMyLocationButtonClickListener: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }
}
