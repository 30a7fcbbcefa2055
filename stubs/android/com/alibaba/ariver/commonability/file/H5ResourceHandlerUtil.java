// Stand-in for Ariver's file ability (the mPaaS mini-program engine; not served). The URL under which a
// mini-app page reads a local file.
package com.alibaba.ariver.commonability.file;

public class H5ResourceHandlerUtil {
    /** "https://resource/<localId>.<type>". */
    public static String localIdToUrl(String localId, String type) {
        return "https://resource/" + localId + "." + type;
    }
}
