// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Bitmap scaling.
package com.alibaba.ariver.kernel.common.utils;

import android.graphics.Bitmap;

public class ImageUtil {
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
