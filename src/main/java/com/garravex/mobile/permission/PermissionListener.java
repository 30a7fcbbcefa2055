package com.garravex.mobile.permission;

import android.content.Context;

/**
 * Told what became of a permission request: perm is the permission, desc what it is needed for.
 */
public interface PermissionListener {

    void onAllowed(Context context, String perm, String desc);

    void onDeny(Context context, String perm, String desc);

    void onDenyAndNeverAsk(Context context, String perm, String desc);
}
