// Stand-in for Ariver's file ability (the mPaaS mini-program engine; not served). A file's local id (the
// name a mini-app uses for it) and the file kind of a MIME type.
package com.alibaba.ariver.commonability.file;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class AOMPFileTinyAppUtils {
    /** The local id of a file path: "ap" and the path in URL-safe base64. */
    public static String encodeToLocalId(String path) {
        return "ap" + Base64.encodeToString(path.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** "image", "video" or "audio" for those MIME types, else "other". */
    public static String getTypeFromMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return "other";
        }
        for (String kind : new String[]{"image", "video", "audio"}) {
            if (mimeType.startsWith(kind + "/")) {
                return kind;
            }
        }
        return "other";
    }
}
