/*
 * Runs on the main thread after a location fix. It builds the activity's map, then loads the first
 * page of nearby places, through Baidu search or through a new AMap task stored as the current
 * search.
 */
package com.mpaas.mriver.jsapi.location.view;

import com.mpaas.mriver.jsapi.util.LocationUtil;

class AfterLocateRunnable implements Runnable {

    final LocateRunnable locateRunnable;

    AfterLocateRunnable(LocateRunnable locateRunnable) {
        this.locateRunnable = locateRunnable;
    }

    @Override
    public void run() {
        locateRunnable.activity.initMap();

        if (LocationUtil.supportBaiduMap()) {
            locateRunnable.activity.baiduPoiSearch();
        } else {
            locateRunnable.activity.searchTask = locateRunnable.activity.new PoiSearchAsyncTask(locateRunnable.activity);
            locateRunnable.activity.searchTask.execute();
        }
    }
}
