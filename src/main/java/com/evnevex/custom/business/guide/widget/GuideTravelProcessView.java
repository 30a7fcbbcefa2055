/*
 * Inflates the guide_travel_process_view layout into itself and binds its single image view. No
 * data or sizing is applied in this class.
 */
package com.evnevex.custom.business.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;

public class GuideTravelProcessView extends RelativeLayout {

    /**
     * Bound in the constructor, and null until ButterKnife.bind runs.
     */
    @BindView(R.id.guide_travel_process_view)
    public ImageView mImageView;

    public GuideTravelProcessView(Context context) {
        this(context, null);
    }

    public GuideTravelProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.guide_travel_process_view, this);
        ButterKnife.bind(this);
    }
}
