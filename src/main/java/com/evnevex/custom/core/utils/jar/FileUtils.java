package com.evnevex.custom.core.utils.jar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers for choosing a cache directory and writing a bitmap to disk.
 */
public final class FileUtils {

    /**
     * Returns the external cache directory, falling back to the internal one.
     *
     * @param context The application context.
     * @param type    Optional type of data for which the caller desires a cache directory, or a subdirectory name.
     */
    public static File getCacheDirectory(Context context, String type) {
        // External storage is tried first; the internal directory is used only when no external
        // one is returned, such as when storage is not mounted.
        File appCacheDir = getExternalCacheDirectory(context, type);
        if (appCacheDir == null) {
            appCacheDir = getInternalCacheDirectory(context, type);
        }
        if (appCacheDir != null && !appCacheDir.exists()) {
            // mkdir creates only the last path segment and its result is ignored, so the returned
            // directory may still not exist.
            appCacheDir.mkdir();
        }
        return appCacheDir;
    }

    /**
     * @param context The application context.
     * @param type    Optional type of data for which the caller desires an external cache directory.
     */
    public static File getExternalCacheDirectory(Context context, String type) {
        File appCacheDir = null;
        // Returns null unless external storage is mounted, so callers must handle null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (TextUtils.isEmpty(type)) {
                appCacheDir = context.getExternalCacheDir();
            } else {
                appCacheDir = context.getExternalFilesDir(type);
            }
            if (appCacheDir == null) {
                // Fallback path under the external storage root, built from the package name and
                // type.
                String cacheDirPath = "Android/data/" + context.getPackageName() + "/cache"
                        + (TextUtils.isEmpty(type) ? "" : "/" + type);
                appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDirPath);
            }
            if (appCacheDir != null && !appCacheDir.exists()) {
                appCacheDir.mkdirs();
            }
        }
        return appCacheDir;
    }

    /**
     * @param context The application context.
     * @param type    Optional subdirectory name inside the internal files directory.
     */
    public static File getInternalCacheDirectory(Context context, String type) {
        File appCacheDir = null;
        if (TextUtils.isEmpty(type)) {
            appCacheDir = context.getCacheDir();
        } else {
            // A non-empty type maps to a subdirectory of the files directory, not the cache
            // directory.
            appCacheDir = new File(context.getFilesDir(), type);
        }
        if (appCacheDir != null && !appCacheDir.exists()) {
            appCacheDir.mkdir();
        }
        return appCacheDir;
    }

    /**
     * 将Bitmap 写入文件
     *
     * @param filePth  文件路径
     * @param fileName 文件名
     */
    public static boolean saveBitmapToFile(Bitmap bm, String filePth, String fileName) {
        // Always JPEG at quality 100, whatever extension the file name has.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        FileOutputStream outputStream = null;

        File path = new File(filePth);
        if (!path.exists()) {
            path.mkdirs();
        }
        try {
            filePth = filePth + File.separator + fileName;
            File file = new File(filePth);
            // An existing file with the same name is replaced.
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = new FileOutputStream(filePth);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Returns false only when the stream could not be opened; mkdirs and createNewFile
        // failures are only logged.
        if (outputStream == null) {
            return false;
        }
        try {
            // The result is whatever compress returns; the stream is closed afterwards either way.
            return bm.compress(format, 100, outputStream);
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
