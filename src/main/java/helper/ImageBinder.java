package helper;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a card's picture into its view; an empty url leaves the view's placeholder.
 */
public final class ImageBinder {
    private ImageBinder() {
    }

    public static void bind(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(view.getContext()).load(url).into(view);
    }
}
