package com.garravex.mobile.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/**
 * What happens to a permission that was denied for good while no listener is set: the user is
 * told what it is needed for and, on a page, offered the app's settings to grant it there.
 */
public final class DefaultPermissionHandler {

    private DefaultPermissionHandler() {
    }

    public static void onDenyAndNeverAsk(final Context context, String desc) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setMessage(desc)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置", (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    })
                    .show();
        } else {
            Toast.makeText(context, desc, Toast.LENGTH_LONG).show();
        }
    }
}
