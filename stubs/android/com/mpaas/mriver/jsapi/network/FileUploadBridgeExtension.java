// Stand-in for Mriver's upload bridge extension (the mPaaS mini-program engine; not served): only its
// SSL check, which the download calls. The plain host adds no rule to the platform's certificate
// check, which the connection makes itself.
package com.mpaas.mriver.jsapi.network;

import com.alibaba.ariver.app.api.Page;

import java.net.HttpURLConnection;

public class FileUploadBridgeExtension {
    public static void checkSslPrivacy(HttpURLConnection connection, Page page) {
    }
}
