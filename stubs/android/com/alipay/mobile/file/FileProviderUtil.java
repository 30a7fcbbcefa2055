// Stand-in for mPaaS's file provider (mPaaS, a host framework, is not served). No provider is
// registered in the plain host, so savers fall back to their own folders.
package com.alipay.mobile.file;

public class FileProviderUtil {
    public static IFileProvider getFileProvider() {
        return null;
    }
}
