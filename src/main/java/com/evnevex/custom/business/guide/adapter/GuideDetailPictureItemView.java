/*
 * Shows one picture without a layout file or ButterKnife. The constructor creates an ImageView
 * sized from the screen width and adds it as the only child. update loads a String image address
 * into it through ImageLoader.loadPlaceholderImage, passing a 16dp value and
 * R.drawable.cc_default_guide_image.
 */
package com.evnevex.custom.business.guide.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnevex.custom.R;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.widget.HbcViewBehavior;

import image.ImageLoader;

public class GuideDetailPictureItemView extends FrameLayout implements HbcViewBehavior {

    public ImageView mImageView;

    public GuideDetailPictureItemView(@NonNull Context context) {
        this(context, null);
    }

    public GuideDetailPictureItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Sizes are pixels fixed once at construction, at 80 percent of the width and a 4:3 box.
        // On a 1000 px wide screen the image is 800 by 600.
        int width = (int) (UIUtils.getScreenWidth() * 0.8);
        int height = (int) (width * 0.75);
        mImageView = new ImageView(context);
        this.addView(mImageView, width, height);
    }

    @Override
    public void update(Object object) {
        // Any object other than a String makes this cast throw ClassCastException.
        ImageLoader.loadPlaceholderImage(mImageView, (String) object, UIUtils.dip2px(16.0F), R.drawable.cc_default_guide_image);
    }
}
