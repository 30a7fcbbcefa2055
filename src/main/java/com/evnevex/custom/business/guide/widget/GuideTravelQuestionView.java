package com.evnevex.custom.business.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;

/**
 * The "ask a local" entry (the charter page's consulting button): one picture, bound by its
 * ButterKnife binding; the page sets the picture and the click.
 */
public class GuideTravelQuestionView extends FrameLayout {
    @BindView(R.id.guide_travel_question_img)
    public ImageView mImageView;

    public GuideTravelQuestionView(Context context) {
        this(context, null);
    }

    public GuideTravelQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_guide_travel_question, this);
        ButterKnife.bind(this);
    }

    public void setImageViewBg(int resId) {
        mImageView.setBackgroundResource(resId);
    }
}
