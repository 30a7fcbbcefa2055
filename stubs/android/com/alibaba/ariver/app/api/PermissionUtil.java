// Stand-in for Ariver (the mPaaS mini-program engine; not served): runtime permission requests of bridge
// extensions. Missing permissions are asked of the system; the plain host does not route the
// activity's answer back, so the callback gets the state the permissions have when they are asked.
package com.alibaba.ariver.app.api;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.ariver.app.api.permission.IPermissionRequestCallback;

public class PermissionUtil {
    private static final int REQUEST_CODE = 0x5a1;

    public static void requestPermissions(Activity activity, String[] permissions, IPermissionRequestCallback callback) {
        int[] results = new int[permissions.length];
        boolean granted = true;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
            granted &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
        callback.onRequestPermissionResult(REQUEST_CODE, permissions, results);
    }
}
