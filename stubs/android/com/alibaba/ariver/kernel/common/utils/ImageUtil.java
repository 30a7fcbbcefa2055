// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Bitmap scaling and
// base64 image data.
package com.alibaba.ariver.kernel.common.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ImageUtil {
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bytes of base64 image data, with or without a "data:image/...;base64," prefix; null when it is no base64. */
    public static InputStream base64ToInputStream(String data) {
        int comma = data.indexOf(',');
        String body = data.startsWith("data:") && comma > 0 ? data.substring(comma + 1) : data;
        try {
            return new ByteArrayInputStream(Base64.decode(body, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
