// Stand-in for Mriver's account helper (the mPaaS mini-program engine; not served). mPaaS has no
// account of its own in the plain host (the app signs in itself), so there is no user id.
package com.mpaas.mriver.resource.api.util;

public class MRAccountUtil {
    public static String getUserId() {
        return null;
    }
}
