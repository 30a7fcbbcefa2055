// Stand-in for mPaaS's framework (com.alipay.mobile.framework, not served): an activity that asks
// for runtime permissions and reports the answer to a callback.
package com.alipay.mobile.framework.app.ui;

public interface ActivityResponsable {
    interface RequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    void requestPermissions(String[] permissions, int requestCode, RequestPermissionsResultCallback callback);
}
