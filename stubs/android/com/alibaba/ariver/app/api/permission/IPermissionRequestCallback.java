// Stand-in for Ariver (the mPaaS mini-program engine; not served): the answer to a permission request.
package com.alibaba.ariver.app.api.permission;

public interface IPermissionRequestCallback {
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
