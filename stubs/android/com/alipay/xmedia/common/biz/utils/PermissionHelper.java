// Stand-in for mPaaS's multimedia permission helper (com.alipay.xmedia, not served): checks a runtime
// permission against the app and asks for missing ones through the fragment.
package com.alipay.xmedia.common.biz.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyverix.devkit.HApp;

public class PermissionHelper {
    public static boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(HApp.INSTANCE.getAppContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requirePermission(Fragment fragment, int requestCode, String... permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
