/*
 * Shows one provider search result as a photo plus one line that combines city name and comment
 * count. The constructor inflates and binds the views. update then loads the photo, formats the
 * text and forces the width to wrap content each time the view is bound.
 */
package com.evnevex.custom.business.search.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.core.data.bean.SearchProviderBean;

import g6.ImageLoader;

import u6.ItemContext;
import u6.ItemView;

public class ProviderItemView extends FrameLayout implements ItemView<SearchProviderBean> {

    @BindView(R.id.imageView12)
    public ImageView ivImage;

    @BindView(R.id.textView26)
    public TextView tvDesc;

    public ProviderItemView(@NonNull Context context) {
        this(context, null);
    }

    public ProviderItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = FrameLayout.inflate(context, R.layout.search_result_provider_item_layout, this);
        ButterKnife.bind(this, view);
    }

    @Override
    public void update(SearchProviderBean data, int position, ItemContext itemContext) {
        // cc_default_image_s is passed as the fallback image argument alongside the photo source.
        ImageLoader.display(ivImage, data.getPhoto(), R.drawable.cc_default_image_s);
        // The format uses positional arguments: the city fills %1$s and the comment count fills
        // %2$s. For example, city "Lijiang" with count 25 gives "Lijiang·评价 25".
        tvDesc.setText(String.format("%1$s·评价 %2$s", data.getCityName(), data.getCommentNum()));
        // This changes the existing params in place, so a parent must already have assigned layout
        // params. No requestLayout is issued here, so the new width appears on the next layout
        // pass.
        getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
