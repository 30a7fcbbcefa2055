// Stand-in for mPaaS's multimedia image service (mPaaS, a host framework, is not served): one image to load.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;

public class APImageLoadRequest {
    public String path;
    public int width;
    public int height;
    public CutScaleType cutScaleType;
    public APDisplayer displayer;
}
