// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Loads an image off the main
// thread and hands the bitmap to the listener; nothing is handed on when it cannot be read.
package com.mpaas.mriver.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class H5ImageUtil {
    public interface ImageListener {
        void onImage(Bitmap bitmap);
    }

    public static void loadImage(String url, Object options, ImageListener listener) {
        if (url == null || url.isEmpty() || listener == null) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    listener.onImage(bitmap);
                }
            } catch (Exception ignored) {
                // No icon: the loading view keeps its placeholder.
            }
        }, "h5_image").start();
    }
}
