/*
 * Shows one evaluation picture. The constructor inflates guide_detail_pic_view and binds
 * mImageView through ButterKnife. update loads the given image address into it with
 * ImageLoader.loadRoundImage, passing 9dp converted by UIUtils.dip2px.
 */
package com.evnevex.custom.business.guide.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.widget.HbcViewBehavior;

import image.ImageLoader;

public class GuideDetailEvaluateItemImageView extends FrameLayout implements HbcViewBehavior {

    @BindView(R.id.guide_detail_evaluate_iv)
    public ImageView mImageView;

    public GuideDetailEvaluateItemImageView(@NonNull Context context) {
        this(context, null);
    }

    public GuideDetailEvaluateItemImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.inflate(context, R.layout.guide_detail_pic_view, this);
        // Binding must follow inflation so that mImageView can be found among the new children.
        ButterKnife.bind(this);
    }

    @Override
    public void update(Object object) {
        // The object must be a String, because any other type makes this cast throw
        // ClassCastException.
        ImageLoader.loadRoundImage(mImageView, (String) object, UIUtils.dip2px(9.0F));
    }
}
