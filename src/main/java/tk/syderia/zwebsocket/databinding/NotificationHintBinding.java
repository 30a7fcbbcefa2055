// View binding for res/layout/notification_hint.xml (what the ViewBinding generator would write).
package tk.syderia.zwebsocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import tk.syderia.zwebsocket.R;

/**
 * Holds the notification_hint root and its close button, found once in bind.
 */
public final class NotificationHintBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView closeButton;

    private NotificationHintBinding(LinearLayout rootView, ImageView closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attaches nothing.
     */
    public static NotificationHintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationHintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, because inflate with attach set to true would return the
        // parent instead of the layout root that bind needs.
        View root = inflater.inflate(R.layout.notification_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails with NullPointerException when close_button is missing and with ClassCastException
     * when the root is not a LinearLayout, so a changed layout fails here rather than later.
     */
    public static NotificationHintBinding bind(View rootView) {
        ImageView closeButton = rootView.findViewById(R.id.close_button);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: close_button");
        }
        return new NotificationHintBinding((LinearLayout) rootView, closeButton);
    }
}
