/*
 * Shows short toasts through an application context held in a static field, and logs debug text
 * under the tag CCCalendar. show does nothing until init has stored a context.
 */
package mobile.cclx.com.cclx_calendar;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Toasts of the calendar; CalendarConfig hands it the application context.
 */
public final class ToastUtil {

    private static Context appContext;

    private ToastUtil() {
    }

    static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(String message) {
        if (appContext != null) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Only logged. */
    public static void showDebug(String message) {
        Log.d("CCCalendar", message);
    }
}
