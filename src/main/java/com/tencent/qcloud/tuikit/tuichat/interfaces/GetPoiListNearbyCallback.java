package com.tencent.qcloud.tuikit.tuichat.interfaces;

import com.tencent.qcloud.tuikit.tuichat.bean.CclxLocationPoiInfoBean;

import java.util.List;

/** The places found near a point; null or empty when there are none. */
public interface GetPoiListNearbyCallback {
    void onResult(List<CclxLocationPoiInfoBean> result);
}
