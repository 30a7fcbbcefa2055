// Stand-in for mPaaS's multimedia image service (mPaaS, a host framework, is not served): how an image is
// fitted to the size asked for (the plain service always crops to the centre).
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public enum CutScaleType {
    CENTER_CROP
}
