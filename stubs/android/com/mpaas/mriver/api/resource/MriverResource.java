// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Package signature checking, which
// the stand-in host never does.
package com.mpaas.mriver.api.resource;

public class MriverResource {
    public static void disableVerify() {
    }
}
