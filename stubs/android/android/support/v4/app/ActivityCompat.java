// Stand-in for the support-library ActivityCompat that ARouter 1.5.2 (the served AAR) was compiled
// against: an app build's Jetifier rewrites that reference to AndroidX, which this build has no step
// for, so the two calls ARouter makes hand on to AndroidX here.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
