// Stand-in for TUIKit (TUIChat) LocationMessageBean, which is not served: a location message's place, read
// from the message's location element.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMLocationElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class LocationMessageBean extends TUIMessageBean {
    private String desc;
    private double latitude;
    private double longitude;

    public String getDesc() {
        return desc;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        V2TIMLocationElem elem = v2TIMMessage.getLocationElem();
        if (elem == null) return;
        desc = elem.getDesc();
        latitude = elem.getLatitude();
        longitude = elem.getLongitude();
        setExtra("[位置]" + desc);
    }
}
