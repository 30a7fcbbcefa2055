/*
 * Shows the favourites screen in map mode, with a toolbar, a row of tabs and a map view in one
 * activity. onCreate binds the views with ButterKnife before anything touches them, makes the
 * toolbar's back action call finish(), and passes creation and the saved state on to the map view.
 * The activity registers itself as the map's action listener. Its onMapLoaded2 callback moves the
 * camera, and the two camera-change callbacks do nothing. Destruction and state saving are also
 * passed on to the map view.
 */
package com.evnevex.custom.business.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.garravex.mobile.amap.CCMapView;
import com.garravex.mobile.uikit.tab.CCCommonTabLayout;
import com.evnevex.custom.R;
import com.evnevex.custom.business.order.ltinerary.ItineraryTransferActivity;
import com.evnevex.custom.core.base.BaseActivity;

import java.util.ArrayList;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 收藏夹地图模式
 */
public class FavMapActivity extends BaseActivity implements CCMapView.MapActionListener {
    public static final String TAG = ItineraryTransferActivity.class.getSimpleName();

    @BindView(R.id.fav_map_toolbar)
    public Toolbar toolbar;

    @BindView(R.id.fav_map_tablayout)
    public CCCommonTabLayout tabLayout;

    @BindView(R.id.fav_map_view)
    public CCMapView mapView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_map);

        // Binding must come before setSupportActionBar and the map calls below, because those
        // fields stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(v -> finish());

        mapView.onCreate(savedInstanceState);
        mapView.setCCMapActionListener(this);

        tabLayout.setTabData(TestTabItem.getItems());
    }

    @Override
    public void onMapLoaded2() {
        // Returns without moving the camera if the map view field is null, as it is before
        // binding.
        if (mapView == null) {
            return;
        }

        // Jumps without animation to a fixed point at zoom level 5 each time the map reports that
        // it has loaded.
        mapView.getaMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.455666, 18.89027), 5.0f));
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCameraChanged(CameraPosition position) {

    }

    @Override
    public void onCameraChangeFinished(CameraPosition position) {

    }
    /**
     * Supplies the entries for the screen's tab layout. getItems returns a fixed list of eight
     * titles, with capacity matching the count, and both icon getters return 0, so no icon
     * resource is given.
     */
    public static class TestTabItem implements CustomTabEntity {
        public String title;
        public TestTabItem(String title) {
            this.title = title;
        }

        public static ArrayList<CustomTabEntity> getItems() {
            ArrayList<CustomTabEntity> items = new ArrayList<>(8);
            items.add(new TestTabItem("全部"));
            items.add(new TestTabItem("东京"));
            items.add(new TestTabItem("大板"));
            items.add(new TestTabItem("巴黎"));
            items.add(new TestTabItem("窑子窝"));
            items.add(new TestTabItem("鸭子店"));
            items.add(new TestTabItem("鸡窝"));
            items.add(new TestTabItem("BIKENG"));
            return items;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
