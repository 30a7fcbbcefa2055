// View binding for res/layout/more_layout.xml (what the ViewBinding generator would write).
package tk.syderia.zwebsocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.widget.MoreViewPicButton;
import tk.syderia.zwebsocket.widget.MoreViewTakeButton;

/**
 * Holds the more_layout root and its picture and take buttons, found once in bind so callers reach
 * them without searching the view tree.
 */
public final class MoreLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MoreViewPicButton picButton;
    public final MoreViewTakeButton takeButton;

    private MoreLayoutBinding(LinearLayout rootView, MoreViewPicButton picButton, MoreViewTakeButton takeButton) {
        this.rootView = rootView;
        this.picButton = picButton;
        this.takeButton = takeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout is attached nowhere and the root's own layout parameters from the
     * XML are not applied.
     */
    public static MoreLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MoreLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout's own root comes back for bind; attaching afterwards
        // with addView keeps that.
        View root = inflater.inflate(R.layout.more_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required id not found, and ClassCastException
     * if the root is not a LinearLayout.
     */
    public static MoreLayoutBinding bind(View rootView) {
        MoreViewPicButton picButton = rootView.findViewById(R.id.pic_button);
        if (picButton == null) {
            throw new NullPointerException("Missing required view with ID: pic_button");
        }
        MoreViewTakeButton takeButton = rootView.findViewById(R.id.take_button);
        if (takeButton == null) {
            throw new NullPointerException("Missing required view with ID: take_button");
        }
        return new MoreLayoutBinding((LinearLayout) rootView, picButton, takeButton);
    }
}
