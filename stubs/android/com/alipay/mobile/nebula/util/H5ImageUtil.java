// Stand-in for mPaaS Nebula's image loader (mPaaS is not served): loads through the mini-app
// engine's loader and hands the bitmap on on the main thread.
package com.alipay.mobile.nebula.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class H5ImageUtil {
    public interface ImageListener {
        void onImage(Bitmap bitmap);
    }

    public static void loadImage(String url, ImageListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        com.mpaas.mriver.base.util.H5ImageUtil.loadImage(url, null, bitmap -> main.post(() -> listener.onImage(bitmap)));
    }
}
