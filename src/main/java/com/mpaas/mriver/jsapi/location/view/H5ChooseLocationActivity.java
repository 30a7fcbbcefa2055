/*
 * Full-screen location picker. It gets location permission and one device fix, then centres a map
 * and marker there and lists nearby points of interest from the Baidu or AMap search service, as
 * LocationUtil selects. Every search reads and writes the shared searchParam. Its centre, page
 * counter and collected POI list feed the adapter, and its loading flag gates the scroll listener
 * that fetches further pages. Panning the map, submitting a keyword or reaching the footer resets
 * or extends that state. Selecting, backing out, a location failure or a permission refusal each
 * send a ChooseLocationResponseModel carrying the intent's serviceId to ChooseLocationProcessor.
 */
package com.mpaas.mriver.jsapi.location.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;
import com.alibaba.ariver.commonability.map.sdk.api.RVCameraUpdateFactory;
import com.alibaba.ariver.commonability.map.sdk.api.RVMapView;
import com.alibaba.ariver.commonability.map.sdk.api.RVTextureMapView;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVBitmapDescriptorFactory;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVCameraPosition;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVMarker;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVMarkerOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVMyLocationStyle;
import com.alibaba.ariver.commonability.map.sdk.utils.BaseMapView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.alipay.mobile.antui.basic.AUEditText;
import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.jsapi.location.ChooseLocationProcessor;
import com.mpaas.mriver.jsapi.location.ChooseLocationResponseModel;
import com.mpaas.mriver.jsapi.util.LocationUtil;
import com.mpaas.mriver.jsapi.util.MRResStringUtils;

import java.util.ArrayList;
import java.util.List;

public class H5ChooseLocationActivity extends BaseFragmentActivity implements RVAMap.OnCameraChangeListener {

    /**
     * Texture-based or plain map view, chosen in onCreate. It stays null if onCreate returns
     * early, which is why the lifecycle callbacks check it before forwarding.
     */
    private BaseMapView mapView;

    private static final String TAG = "H5ChooseLocation";

    /**
     * Current AMap search task. It is replaced by each new search and cancelled before a fresh
     * keyword or camera search, and in onDestroy.
     */
    PoiSearchAsyncTask searchTask;

    private int cameraSkipCount = 0;

    private View searchBar;

    private AUEditText searchInput;

    private ListView poiListView;

    private View footerView;

    /**
     * Volatile because doSearch reads it on the AsyncTask's background thread while
     * searchFromInput writes it on the main thread.
     */
    private volatile String searchKeyword;

    /**
     * Keyword used for Baidu searches when the user has typed none; only the Baidu path sets it.
     */
    private String defaultKeyword;

    /**
     * Tag for the pending request; every response model is built with it.
     */
    private String serviceId;

    private RVMarker marker;

    interface LocationCallback {
        void onLocation(long latitude, long longitude);
    }

    /**
     * Paging state for the current centre. pageNum is the next page to fetch, counted from 1, and
     * pageCount is the total the last result reported. loading is true from the start of a search
     * until its page is merged, which keeps the scroll listener from asking for more.
     */
    private static class PoiSearchParam {
        private double latitude;
        private double longitude;
        private int selectedIndex = 0;
        private boolean loading = true;

        private int pageNum = 1;
        private int pageCount = 0;
        private List<LocalPoi> pois = new ArrayList<>();

        /**
         * Used whenever the centre or keyword changes. It returns to the first page, selects row
         * 0, empties the list and sets loading, so no paging request fires before the new first
         * page arrives.
         */
        private void reset() {
            this.pageNum = 1;
            this.pageCount = 0;
            this.selectedIndex = 0;
            this.loading = true;
            this.pois.clear();
        }
    }

    /**
     * One instance is reused across all searches; it is reset, never replaced.
     */
    private PoiSearchParam searchParam = new PoiSearchParam();

    private boolean searchEnabled = false;

    /**
     * Searches one AMap page at searchParam's centre in the background; onPostExecute merges the
     * page on the main thread.
     */
    class PoiSearchAsyncTask extends AsyncTask<Void, Void, com.amap.api.services.poisearch.PoiResult> {

        private Context context;

        PoiSearchAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected com.amap.api.services.poisearch.PoiResult doInBackground(Void... params) {
            return doSearch();
        }

        /**
         * Returns null when the task was cancelled before starting or when the service throws;
         * handleResult then only shows a toast.
         */
        private com.amap.api.services.poisearch.PoiResult doSearch() {
            if (isCancelled()) {
                return null;
            }

            PoiSearchParam h = searchParam;
            h.loading = true;
            final com.amap.api.services.poisearch.PoiResult[] ret = new com.amap.api.services.poisearch.PoiResult[1];
            // An empty keyword becomes an empty query string, so such a search relies on the
            // circular bound set below.
            com.amap.api.services.poisearch.PoiSearch.Query query = new com.amap.api.services.poisearch.PoiSearch.Query(
                    TextUtils.isEmpty(searchKeyword) ? "" : searchKeyword,
                    "", "");
            // AMap pages count from 1 and match pageNum directly; ten results per page.
            query.setPageNum(h.pageNum);
            query.setPageSize(10);
            com.amap.api.services.poisearch.PoiSearch poiSearch = new com.amap.api.services.poisearch.PoiSearch(context, query);
            double searchLatitude = h.latitude;
            double searchLongitude = h.longitude;
            // Drops the task's reference to the activity once the PoiSearch is built; a task
            // executes only once, so the field is not read again.
            context = null;
            // Limits results to a 2000-metre circle round the centre unless a keyword is set and
            // all-area search is on. For example, the keyword 'cafe' with the switch off still
            // searches only within 2000 m.
            if (TextUtils.isEmpty(searchKeyword) || !isEnableAllSearch()) {
                LatLonPoint center = new LatLonPoint(searchLatitude, searchLongitude);
                poiSearch.setBound(new com.amap.api.services.poisearch.PoiSearch.SearchBound(center, 2000));
            }
            try {
                ret[0] = poiSearch.searchPOI();
            } catch (AMapException e) {
                RVLogger.w(TAG, "searchPOI exception", e);
                ret[0] = null;
            }
            return ret[0];
        }

        @Override
        protected void onPostExecute(com.amap.api.services.poisearch.PoiResult poiResult) {
            super.onPostExecute(poiResult);
            handleResult(poiResult);
        }

        /**
         * Appends the page and advances pageNum. After the first page pageNum is 2, and if the
         * service reports pageCount 2, then 2 >= 2 removes the footer. The last row can then never
         * sit at position pois.size(), so paging stops.
         */
        private void handleResult(com.amap.api.services.poisearch.PoiResult poiResult) {
            // A null result shows a toast and returns without touching searchParam, so loading
            // stays true.
            if (poiResult == null) {
                Toast.makeText(H5ChooseLocationActivity.this, "poi is null", Toast.LENGTH_LONG).show();
                return;
            }
            // Skips merging if the task was cancelled after its search had already finished.
            if (!this.isCancelled()) {
                searchParam.pageCount = poiResult.getPageCount();
                searchParam.pois.addAll(PoiConvertUtil.gdListConvertToLocal(poiResult.getPois()));
                searchParam.pageNum += 1;
                if (searchParam.pageNum >= searchParam.pageCount) {
                    poiListView.removeFooterView(footerView);
                }
                poiAdapter.notifyDataSetChanged();
                searchParam.loading = false;
            }

        }
    }

    /**
     * Reads the config on every call, so a changed value applies at the next search or tap; only a
     * case-insensitive 'yes' enables it.
     */
    private static boolean isEnableAllSearch() {
        return "yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("miniapp_location_enable_all_search", ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mr_activity_chooselocation);

        Intent intent = getIntent();

        // With no intent or no serviceId there is no request to answer, so the activity closes
        // before any view or map is set up.
        if (intent == null) {
            RVLogger.d(H5ChooseLocationActivity.TAG, "intent is null, will finish this activity.");
            finish();
            return;
        }

        this.serviceId = intent.getStringExtra("serviceId");

        if (TextUtils.isEmpty(this.serviceId)) {
            RVLogger.d(H5ChooseLocationActivity.TAG, "service id is null, will finish this activity.");
            finish();
            return;
        }

        // Footer row shown while more pages may follow. Its visibility is what triggers the scroll
        // listener.
        footerView = LayoutInflater.from(this).inflate(R.layout.mr_item_footer, null);

        poiListView = (ListView) findViewById(R.id.pois);
        poiListView.setAdapter(poiAdapter);
        poiListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Tapping a row selects it and moves the marker to that POI. With all-area search on, the
        // camera also jumps there at zoom 17.
        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrackInstrument.trackListView(parent, view, position);
                poiListView.setItemChecked(position, true);
                searchParam.selectedIndex = position;
                // Position is always a POI row, because the footer was added with isSelectable
                // false and cannot be clicked.
                LocalPoi p = searchParam.pois.get(position);
                if (p != null) {
                    if (isEnableAllSearch()) {
                        RVAMap map = mapView.getMap();
                        map.moveCamera(RVCameraUpdateFactory.newCameraPosition(
                                new RVCameraPosition(new RVLatLng(map, p.getLatitude(), p.getLongitude()), 17f, 0, 0)
                        ));
                    }
                    marker.setPosition(new RVLatLng(mapView.getMap(), p.getLatitude(), p.getLongitude()));
                }
            }
        });

        poiListView.addFooterView(footerView, null, false);
        poiListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {}
            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires only when no search is running and the footer is visible. With ten POIs in
                // rows 0 to 9, the footer sits at position 10, which equals pois.size().
                if (searchParam.loading || view.getLastVisiblePosition() != searchParam.pois.size()) {
                    return;
                }
                if (LocationUtil.supportBaiduMap()) {
                    baiduPoiSearch();
                } else {
                    // On the AMap path a scroll starts a task only if none exists or the last one
                    // finished, so scrolling never runs two at once.
                    if (searchTask == null || searchTask.getStatus() == AsyncTask.Status.FINISHED) {
                        searchTask = new PoiSearchAsyncTask(H5ChooseLocationActivity.this);
                        searchTask.execute();
                    }
                }
            }
        });

        // Both choices are BaseMapView, so the rest of the class treats them alike.
        if (LocationUtil.supportAndroidMap()) {
            mapView = new RVTextureMapView(this);
        } else {
            mapView = new RVMapView(this);
        }

        // The map view receives onCreate here but is added to the layout only later, in initMap,
        // once a location is known.
        mapView.onCreate(savedInstanceState);

        RVConfigService cfg = RVProxy.get(RVConfigService.class);
        if (LocationUtil.supportBaiduMap()) {
            String confKeyword = cfg.getConfig("miniapp_search_keyword_normal", "");
            // The config keyword wins; otherwise a built-in '$'-separated keyword list is used.
            defaultKeyword = TextUtils.isEmpty(confKeyword) ? "生活服务$交通设施$购物$美食$休闲娱乐$旅游景点" : confKeyword;
        }

        // If both permissions are already granted, location starts now; otherwise
        // onRequestPermissionsResult resumes or ends the flow.
        if (hasLocationPermission(this)) {
            requestLocation();
        } else {
            requestLocationPermission(this);
        }

        AUTitleBar titleBar = (AUTitleBar) this.findViewById(R.id.title_bar);
        titleBar.setRightButtonText(MRResStringUtils.getResString(R.string.mriverjsapi_select));
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackInstrument.trackViewOnClick(v);
                // Sends the selected POI, or a failure response when no results were loaded.
                // Either way the picker closes after this single response.
                LocalPoi location = searchParam.pois.isEmpty() ? null : searchParam.pois.get(searchParam.selectedIndex);
                ChooseLocationResponseModel responseModel = new ChooseLocationResponseModel(serviceId);
                if (location != null) {
                    responseModel.success = true;
                    responseModel.address = location.getSnippet();
                    responseModel.longitude = location.getLongitude();
                    responseModel.latitude = location.getLatitude();
                    responseModel.poiId = location.getPoiId();
                    responseModel.name = location.getTitle();
                    responseModel.adName = location.getAdName();
                    responseModel.provinceName = location.getProvinceName();
                    responseModel.cityName = location.getCityName();
                } else {
                    responseModel.success = false;
                }
                ChooseLocationProcessor.g().handleResponse(responseModel);
                finish();
            }
        });

        searchBar = findViewById(R.id.search_bar);
        initSearchBar();

        // The search bar shows if either the plain search switch or the all-area switch is 'yes'.
        if ("yes".equalsIgnoreCase(cfg.getConfig("miniapp_location_enable_search", "")) ||
                isEnableAllSearch()) {
            searchBar.setVisibility(View.VISIBLE);
            searchEnabled = true;
        } else {
            searchBar.setVisibility(View.GONE);
            searchEnabled = false;
        }
    }

    /**
     * The LocateRunnable callback moves initMap and the first search to the main thread once
     * coordinates are stored.
     */
    private void requestLocation() {
        locate(new LocateRunnable(this));
    }

    /**
     * Stores the fix in searchParam before running the callback, so initMap and the first search
     * read the new coordinates.
     */
    private void locate(final Runnable callback) {
        if (LocationUtil.supportBaiduMap()) {
            // Baidu path: the client starts with default options, and each received location
            // overwrites the centre and runs the callback again.
            LocationClient locationClient = new LocationClient(getApplicationContext());
            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    searchParam.longitude = location.getLongitude();
                    searchParam.latitude = location.getLatitude();
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
            locationClient.start();
        } else {
            AMapLocationClient locationClient = new AMapLocationClient(this);

            AMapLocationClientOption option = new AMapLocationClientOption();// 初始化locationClientOption
            // One fix only, which may come from the location cache.
            option.setOnceLocation(true);// 单次定位
            option.setLocationCacheEnable(true);

            locationClient.setLocationOption(option);

            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A missing fix or any AMap error code ends the whole flow: a failure response
                    // is sent and the picker closes.
                    if (aMapLocation == null || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                        RVLogger.e(TAG, "location failed: " + (aMapLocation == null ? "null" : aMapLocation.getErrorCode()));
                        ChooseLocationResponseModel responseModel = new ChooseLocationResponseModel(serviceId);
                        responseModel.success = false;
                        ChooseLocationProcessor.g().handleResponse(responseModel);
                        finish();
                        return;
                    }
                    searchParam.longitude = aMapLocation.getLongitude();
                    searchParam.latitude = aMapLocation.getLatitude();
                    if (callback != null) {
                        callback.run();
                    }
                }
            });

            locationClient.startLocation();
        }
    }

    /**
     * Searches only on the keyboard's search action, not while typing. The field is focused and
     * the keyboard requested at once.
     */
    private void initSearchBar() {
        searchInput = (AUEditText) this.findViewById(R.id.search_input_box);
        searchInput.setHint(getString(R.string.mr_poiselect_search_hint_2));
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);

        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchFromInput();

                    hideKeyboard(H5ChooseLocationActivity.this, searchInput);
                    return true;
                }
                return false;
            }
        });

        showKeyboard(this, searchInput);
    }

    private static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Ignores blank input and a repeat of the current keyword. Otherwise it restarts paging from
     * page 1 at the current centre with the new keyword.
     */
    protected final void searchFromInput() {
        String keyword = searchInput.getText().toString().trim();

        if (StringUtils.isEmpty(keyword) || keyword.equals(searchKeyword)) {
            return ;
        }
        searchKeyword = keyword;
        searchParam.reset();
        // Notifying now empties the visible list before results arrive.
        poiAdapter.notifyDataSetChanged();

        if (LocationUtil.supportBaiduMap()) {
            baiduPoiSearch();
        } else {
            // Cancels the old AMap task so its page is not merged into the reset list.
            cancelSearchTask();
            searchTask = new PoiSearchAsyncTask(this);
            searchTask.execute();
        }

        // Re-adds the footer if an earlier last page removed it, which restores scroll paging.
        if (poiListView.getFooterViewsCount() == 0) {
            poiListView.addFooterView(footerView, null, false);
        }
    }

    /**
     * Runs once a location is stored. It attaches the map to its container and makes the accuracy
     * circle's fill and stroke fully transparent. It then centres at zoom 17 on searchParam and
     * places the marker. Any failure is logged and the picker stays open without a map.
     */
    final void initMap() {
        try {
            FrameLayout container = (FrameLayout) findViewById(R.id.map_container);
            container.addView(mapView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            RVMyLocationStyle locationStyle = new RVMyLocationStyle(mapView);
            locationStyle.radiusFillColor(0);
            locationStyle.strokeColor(0);

            RVAMap map = mapView.getMap();
            map.setMyLocationStyle(locationStyle);
            map.setMyLocationEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(false);

            double lat = searchParam.latitude;
            double lng = searchParam.longitude;

            map.moveCamera(RVCameraUpdateFactory.newCameraPosition(
                    new RVCameraPosition(
                            new RVLatLng(map, lat, lng),
                            17f,
                            0,
                            0)));

            map.setOnCameraChangeListener(this);
            // This sets marker for the first time; list taps and camera moves reposition it.
            marker = map.addMarker(new RVMarkerOptions(map)
                    .position(new RVLatLng(map, lat, lng))
                    .icon(RVBitmapDescriptorFactory.fromResource(map, R.drawable.mriver_map_marker))
            );
        } catch (Throwable e) {
            RVLogger.e(TAG, "open H5MapActivity fail", e);
        }
    }

    /**
     * Both coarse and fine location must be granted; either one alone counts as missing.
     */
    private static boolean hasLocationPermission(Context context) {
        int coarsePerm = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int finePerm = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return coarsePerm == PackageManager.PERMISSION_GRANTED && finePerm == PackageManager.PERMISSION_GRANTED;
    }

    private static void requestLocationPermission(Activity activity) {
        // Request code 0 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        }, 0x0);
    }

    /**
     * super finishes the activity, and the failure response then tells the caller the user backed
     * out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ChooseLocationResponseModel responseModel = new ChooseLocationResponseModel(serviceId);
        responseModel.success = false;
        ChooseLocationProcessor.g().handleResponse(responseModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * Cancelling the task means AsyncTask calls onCancelled instead of onPostExecute, so no page
     * is merged after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelSearchTask();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * cancel(true) may interrupt a running search. Clearing the field lets the scroll listener's
     * null check start a new task.
     */
    private void cancelSearchTask() {
        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permissions again rather than reading grantResults. A refusal sends a failure
        // response, shows a toast and closes.
        if (requestCode == 0x0) {
            if (hasLocationPermission(this)) {
                requestLocation();
            } else {
                ChooseLocationResponseModel responseModel = new ChooseLocationResponseModel(serviceId);
                responseModel.success = false;
                ChooseLocationProcessor.g().handleResponse(responseModel);

                Toast.makeText(this, R.string.mr_location_perm_required, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void onCameraChange(RVCameraPosition position) {

    }

    /**
     * Each finished camera move, a user drag included, makes the target the new search centre. The
     * marker follows, paging resets, any AMap task is replaced and the footer restored. A negative
     * cameraSkipCount instead counts up towards zero and ignores the event.
     */
    @Override
    public void onCameraChangeFinish(RVCameraPosition position) {
        int skip = this.cameraSkipCount;
        if (skip < 0) {
            cameraSkipCount = skip + 1;
            return ;
        }

        RVLogger.e(TAG, "onCameraChangeFinish " + position.target);
        marker.setPosition(position.target);
        searchParam.longitude = position.target.getLongitude();
        searchParam.latitude = position.target.getLatitude();
        searchParam.reset();
        poiAdapter.notifyDataSetChanged();

        if (LocationUtil.supportBaiduMap()) {
            baiduPoiSearch();
        } else {
            cancelSearchTask();
            searchTask = new PoiSearchAsyncTask(this);
            searchTask.execute();
        }

        if (poiListView.getFooterViewsCount() == 0) {
            poiListView.addFooterView(footerView, null, false);
        }
    }

    /**
     * Baidu nearby search for the next page at searchParam's centre. The result listener appends
     * the page and advances pageNum, and it removes the footer once pageNum reaches the total:
     * with a total of 3, after page 2 loads pageNum is 3, and 3 >= 3.
     */
    public void baiduPoiSearch() {
        PoiSearchParam h = searchParam;
        h.loading = true;
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        // An empty user keyword falls back to defaultKeyword.
        nearbySearchOption.keyword(TextUtils.isEmpty(searchKeyword) ? defaultKeyword : searchKeyword);
        LatLng center = new LatLng(h.latitude, h.longitude);
        nearbySearchOption.location(center);
        // Baidu pages count from 0, so pageNum 1 is sent as page 0.
        nearbySearchOption.pageNum(h.pageNum - 1);
        // Nearest first, ten per page.
        nearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
        nearbySearchOption.pageCapacity(10);
        // The radius is 200 metres, tighter than the AMap path's 2000.
        if (TextUtils.isEmpty(searchKeyword) || !isEnableAllSearch()) {
            // limit to nearby results unless a keyword search over all areas is enabled
            nearbySearchOption.radius(200);
        }

        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                Log.i("poi-log", "onGetPoiResult");
                if (poiResult == null) {
                    Toast.makeText(H5ChooseLocationActivity.this, "poi is null", Toast.LENGTH_LONG).show();
                    return;
                }
                if (H5ChooseLocationActivity.this.isFinishing() || null == H5ChooseLocationActivity.this) {
                    return;
                }
                searchParam.pageCount = poiResult.getTotalPageNum();
                searchParam.pois.addAll(PoiConvertUtil.bdListConvertToLocal(poiResult.getAllPoi()));
                searchParam.pageNum += 1;
                if (searchParam.pageNum >= searchParam.pageCount) {
                    poiListView.removeFooterView(footerView);
                }
                // The adapter update and the clearing of loading run on the UI thread. Until then
                // loading stays true, so scrolling cannot request the next page early.
                H5ChooseLocationActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        poiAdapter.notifyDataSetChanged();
                        searchParam.loading = false;
                    }

                });
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                Log.i("poi-log", "onGetPoiDetailResult");
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                Log.i("poi-log", "onGetPoiDetailResult");
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                Log.i("poi-log", "onGetPoiIndoorResult");
            }
        });
        poiSearch.searchNearby(nearbySearchOption);
    }

    /**
     * Cached child views of one list row.
     */
    private static class ViewHolder {
        TextView title;
        TextView snippet;
    }

    /**
     * Adapter over searchParam.pois, where a row's position is its index in that list. getItem
     * returns null, so callers read searchParam.pois directly.
     */
    private BaseAdapter poiAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return searchParam.pois.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles rows through a ViewHolder kept in the view's tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(H5ChooseLocationActivity.this).inflate(R.layout.mr_item_poi, null);
                TextView title = (TextView) convertView.findViewById(R.id.title);
                TextView snippet = (TextView) convertView.findViewById(R.id.snippet);
                holder = new ViewHolder();
                holder.title = title;
                holder.snippet = snippet;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LocalPoi poi = searchParam.pois.get(i);
            holder.title.setText(poi.getTitle());
            holder.snippet.setText(poi.getSnippet());
            // Re-applies the check mark as the selected row is bound, so it stays checked after
            // notifyDataSetChanged redraws the list.
            if (i == searchParam.selectedIndex) {
                poiListView.setItemChecked(i, true);
            }
            return convertView;
        }

    };
}
