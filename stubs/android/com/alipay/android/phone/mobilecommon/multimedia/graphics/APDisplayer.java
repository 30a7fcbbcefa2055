// Stand-in for mPaaS's multimedia image service (mPaaS, a host framework, is not served): shows a loaded image.
package com.alipay.android.phone.mobilecommon.multimedia.graphics;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface APDisplayer {
    void display(View view, Drawable drawable, String url);
}
