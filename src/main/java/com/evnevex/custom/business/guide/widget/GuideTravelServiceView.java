/*
 * Inflates a layout holding one image and sizes that image's height from the screen width minus a
 * 66dp margin, multiplied by a fixed ratio.
 */
package com.evnevex.custom.business.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.core.utils.UIUtils;

public class GuideTravelServiceView extends RelativeLayout {

    @BindView(R.id.guide_travel_service_view)
    public ImageView mImageView;

    public GuideTravelServiceView(Context context) {
        this(context, null);
    }

    public GuideTravelServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.guide_travel_service_view, this);
        ButterKnife.bind(this);

        // Example: a 1080 px screen at density 3 gives 1080 − 198 = 882 px.
        double width = UIUtils.getScreenWidth() - UIUtils.dip2px(66);
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        // Continuing the example, 882 × 0.512987… ≈ 452.45, which the cast truncates to 452 px.
        // The inflated params object is changed in place before the first layout, so the view is
        // measured with this height.
        params.height = (int) (width * 0.512987012987013);
    }

}
