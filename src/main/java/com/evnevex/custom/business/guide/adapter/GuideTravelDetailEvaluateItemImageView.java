/*
 * Shows one travel evaluation picture. The constructor inflates guide_travel_pic_view and binds
 * mImageView through ButterKnife. update loads a String image address with
 * ImageLoader.loadRoundImage, passing 4dp converted by UIUtils.dip2px. It binds the same view id
 * as GuideDetailEvaluateItemImageView, but from its own layout.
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

public class GuideTravelDetailEvaluateItemImageView extends FrameLayout implements HbcViewBehavior {

    @BindView(R.id.guide_detail_evaluate_iv)
    public ImageView mImageView;

    public GuideTravelDetailEvaluateItemImageView(@NonNull Context context) {
        this(context, null);
    }

    public GuideTravelDetailEvaluateItemImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.inflate(context, R.layout.guide_travel_pic_view, this);
        // Binding must come after inflation, or the required ImageView lookup throws.
        ButterKnife.bind(this);
    }

    @Override
    public void update(Object object) {
        // Any object that is not a String makes this cast throw ClassCastException.
        ImageLoader.loadRoundImage(mImageView, (String) object, UIUtils.dip2px(4.0F));
    }
}
