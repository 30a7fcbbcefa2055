/*
 * One shared instance forwards permission results to a single registered listener. Allowed and
 * denied results are dropped when no listener is set, while deny-and-never-ask falls back to
 * DefaultPermissionHandler.
 */
package com.garravex.mobile.permission;

import android.content.Context;

public enum PermissionConfig {
    INSTANCE;

    /**
     * Setting a listener replaces the previous one for every caller of INSTANCE.
     */
    private PermissionListener permissionListener;

    public void onAllowed(Context context, String perm, String desc){
        if(permissionListener != null){
            permissionListener.onAllowed(context, perm, desc);
        }
    }

    public void setPermissionListener(PermissionListener listener){
        this.permissionListener = listener;
    }

    public void onDeny(Context context, String perm, String desc){
        if(permissionListener != null){
            permissionListener.onDeny(context, perm, desc);
        }
    }

    public void onDenyAndNeverAsk(Context context, String perm, String desc){
        if(permissionListener != null){
            permissionListener.onDenyAndNeverAsk(context, perm, desc);
        }else{
            // Only desc reaches the fallback; the permission name is not passed on.
            DefaultPermissionHandler.onDenyAndNeverAsk(context, desc);
        }
    }
}
