/*
 * Renders one GuideBean as a list row. The two-argument constructor inflates the row layout into
 * this FrameLayout and binds its child views. The list adapter then calls update with each row's
 * object to fill the name, city, review count, description, star rating and photo.
 */
package com.evnevex.custom.business.guide;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.core.data.bean.GuideBean;
import com.evnevex.custom.core.widget.RatingBar;

import image.ImageLoader;

import adapter.CCExtraData;
import adapter.BindableItemView;

public class GuideItemView extends FrameLayout implements BindableItemView {

    @BindView(R.id.textView11)
    public TextView tvName;
    @BindView(R.id.textView16)
    public TextView tvCity;
    @BindView(R.id.textView17)
    public TextView tvComment;
    @BindView(R.id.textView18)
    public TextView tvDesc;
    @BindView(R.id.imageView9)
    public ImageView img;

    @BindView(R.id.guide_item_view_rb)
    public RatingBar mRatingBar;

    public GuideItemView(@NonNull Context context) {
        this(context, null);
    }

    public GuideItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating must come before binding, because bind looks up the ids among the children
        // this call adds to the frame.
        inflate(context, R.layout.guide_item_view_layout, this);
        ButterKnife.bind(this, this);
    }

    @Override
    public void update(Object object, int position, CCExtraData itemContext) {


        // The cast throws ClassCastException if the adapter passes any object that is not a
        // GuideBean.
        GuideBean guideBean = (GuideBean)object;
        tvName.setText(guideBean.getProviderName());
        tvCity.setText(guideBean.getCityName());
        // String concatenation turns the count into text, so 12 becomes "12条评价".
        tvComment.setText(guideBean.getCommentNum() + "条评价");

        // An empty or null resume hides the description line so it leaves no gap. Rows are reused,
        // so the other branch must make the line visible again.
        if (TextUtils.isEmpty(guideBean.getResume())) {
            tvDesc.setVisibility(GONE);
            tvDesc.setText(guideBean.getResume());
        } else {
            tvDesc.setVisibility(VISIBLE);
            tvDesc.setText(guideBean.getResume());
        }

        mRatingBar.setStar(guideBean.getStarRating());

        ImageLoader.loadImage(img, guideBean.getPhoto(), R.mipmap.default_provider);
    }
}
