// View binding for res/layout/view_speech_layout.xml (what the ViewBinding generator would write).
package cn.syderia.nui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.evnevex.custom.R;

/**
 * Holds the views of view_speech_layout. bind requires the layout's root to be a FrameLayout
 * holding a view with id imageView.
 */
public final class ViewSpeechLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView imageView;

    /**
     * Private, so instances come only from bind, after the required view has been found.
     */
    private ViewSpeechLayoutBinding(FrameLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewSpeechLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so bind always receives the layout's own root. It then
     * adds that root to parent itself when asked, which needs a non-null parent.
     */
    public static ViewSpeechLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_speech_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewSpeechLayoutBinding bind(View rootView) {
        // findViewById searches the whole tree under rootView, so imageView may sit at any depth.
        ImageView imageView = rootView.findViewById(R.id.imageView);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: imageView");
        }
        // The cast throws ClassCastException when the layout's root is not a FrameLayout.
        return new ViewSpeechLayoutBinding((FrameLayout) rootView, imageView);
    }
}
