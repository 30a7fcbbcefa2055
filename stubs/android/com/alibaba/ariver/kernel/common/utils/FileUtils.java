// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). File names, types and creation.
package com.alibaba.ariver.kernel.common.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /** The extension of the URL's path in lower case ("png" for ".../a.PNG?x=1"); "" when it has none. */
    public static String getFileExtensionFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        return path == null ? "" : getExtension(path);
    }

    /** The extension after the last dot of the name's last segment, in lower case; "" when there is none. */
    public static String getExtension(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int q = name.indexOf('?');
        String path = q >= 0 ? name.substring(0, q) : name;
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        return dot < 0 ? "" : last.substring(dot + 1).toLowerCase();
    }

    /** The MIME type of the URL's extension; null when it is unknown. */
    public static String getMimeType(String url) {
        String ext = getFileExtensionFromUrl(url);
        return TextUtils.isEmpty(ext) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean create(String path) {
        return create(path, false);
    }

    /** Makes the file and its folders; an existing file is kept, or emptied first when overwrite is set. */
    public static boolean create(String path, boolean overwrite) {
        File file = new File(path);
        try {
            if (file.exists()) {
                return !overwrite || (file.delete() && file.createNewFile());
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
