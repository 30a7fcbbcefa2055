package com.tencent.qcloud.tuikit.tuichat.interfaces;

/**
 * Asks the host app for the places near a point ("latitude,longitude"), matching the search text;
 * the chat's location picker lists what the callback hands back.
 */
public interface GetPoiListNearbyListener {
    void onPoiListResult(String location, String query, GetPoiListNearbyCallback callback);
}
