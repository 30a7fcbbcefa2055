/*
 * Displays one search place as two text lines: the place name and the getPlaceNameEn value. The
 * constructor inflates the layout into this view and binds both TextViews, so the fill methods can
 * run only after construction. update and setSearchPlaceInfoBean write the same two views from the
 * same bean fields. update is the ItemView entry point, and the setter is for direct callers.
 */
package com.evnevex.custom.business.search.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean;

import u6.ItemContext;
import u6.ItemView;

public class DestinationItemView extends FrameLayout implements ItemView<SearchPlaceInfoBean> {

    @BindView(R.id.textView23)
    public TextView tvTitle;
    @BindView(R.id.textView22)
    public TextView tvTitleEn;

    public DestinationItemView(@NonNull Context context) {
        this(context, null);
    }

    public DestinationItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated layout to this view and returns that
        // root, so binding against it finds the child ids.
        View view = FrameLayout.inflate(context, R.layout.search_hot_item_layout, this);
        ButterKnife.bind(this, view);
    }

    @Override
    public void update(SearchPlaceInfoBean data, int position, ItemContext itemContext) {
        tvTitle.setText(data.getPlaceName());
        tvTitleEn.setText(data.getPlaceNameEn());
    }

    public void setSearchPlaceInfoBean(SearchPlaceInfoBean searchPlaceInfoBean){
        tvTitle.setText(searchPlaceInfoBean.getPlaceName());
        tvTitleEn.setText(searchPlaceInfoBean.getPlaceNameEn());
    }
}
