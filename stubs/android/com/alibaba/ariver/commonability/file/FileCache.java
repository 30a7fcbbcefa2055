// Stand-in for Ariver's file ability (the mPaaS mini-program engine; not served). A mini-app's temporary
// files, one folder per app and user in the application's cache.
package com.alibaba.ariver.commonability.file;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileCache {
    private final String appId;
    private final String userId;

    public FileCache(Context context, String appId, String userId) {
        this.appId = TextUtils.isEmpty(appId) ? "default" : appId;
        this.userId = TextUtils.isEmpty(userId) ? "anonymous" : userId;
    }

    /** The same source always maps to the same file: the MD5 of source, with the extension when given. */
    public String getTempPath(Context context, String source, String extension) {
        File dir = new File(context.getCacheDir(), "mriver/" + appId + "/" + userId + "/temp");
        String name = md5(source) + (TextUtils.isEmpty(extension) ? "" : "." + extension);
        return new File(dir, name).getAbsolutePath();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
