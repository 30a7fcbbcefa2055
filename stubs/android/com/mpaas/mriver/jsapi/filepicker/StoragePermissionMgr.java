// Stand-in for Mriver's file picker (the mPaaS mini-program engine; not served): the storage permission
// the picker needs below Android 11, read or write. A missing one is asked of the system; the plain
// host does not route the activity's answer back, so the callback gets the state when it is asked.
package com.mpaas.mriver.jsapi.filepicker;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mpaas.mriver.resource.api.util.MRAppUtil;

public class StoragePermissionMgr {
    private final String permission;

    private StoragePermissionMgr(String permission) {
        this.permission = permission;
    }

    public static StoragePermissionMgr instanceForRead() {
        return new StoragePermissionMgr(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static StoragePermissionMgr instanceForWrite() {
        return new StoragePermissionMgr(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasSharePermission() {
        return ContextCompat.checkSelfPermission(MRAppUtil.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestSharePermission(Activity activity, StoragePermissionCallBack callBack) {
        StoragePermissionModel model = new StoragePermissionModel();
        model.hasPermission = hasSharePermission();
        if (!model.hasPermission) {
            model.isForbidRequest = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
        }
        if (callBack.isEnabled()) {
            callBack.onResult(model);
        }
    }

    public abstract static class StoragePermissionCallBack {
        protected abstract boolean isEnabled();

        protected abstract void onResult(Object result);
    }

    public static class StoragePermissionModel {
        public boolean hasPermission;
        /** The system will not ask again (the user chose so). */
        public boolean isForbidRequest;
    }
}
