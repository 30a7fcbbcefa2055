// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Loads an image off the main
// thread and hands the bitmap to the listener; nothing is handed on when it cannot be read. Also
// base64 image data and image files.
package com.mpaas.mriver.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import android.util.Base64;

import com.alibaba.ariver.kernel.common.utils.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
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

    /** True when the URL's extension is one of an image. */
    public static boolean isImage(String url) {
        String ext = FileUtils.getFileExtensionFromUrl(url);
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
                || ext.equals("webp") || ext.equals("bmp");
    }

    /** The image type of a "data:image/<type>;base64," URL ("jpeg" as "jpg"); "png" for bare base64. */
    public static String getExtensionFromBase64(String data) {
        if (data.startsWith("data:image/")) {
            int end = data.indexOf(';');
            if (end > "data:image/".length()) {
                String type = data.substring("data:image/".length(), end);
                return type.equals("jpeg") ? "jpg" : type;
            }
        }
        return "png";
    }

    /** The image of base64 data, with or without the "data:" prefix; null when it is no image. */
    public static Bitmap base64ToBitmap(String data) {
        int comma = data.indexOf(',');
        byte[] bytes = Base64.decode(data.startsWith("data:") && comma > 0 ? data.substring(comma + 1) : data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void writeImage(Bitmap bitmap, Bitmap.CompressFormat format, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, 100, out);
        }
    }
}
