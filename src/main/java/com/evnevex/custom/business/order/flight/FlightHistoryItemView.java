/*
 * Item view that inflates the flight history layout into itself, binds its title and root with
 * Butter Knife, and sizes the root from the screen width. update shows each entry as "from-to"
 * city names.
 */
package com.evnevex.custom.business.order.flight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.core.data.bean.FlightHistroyBean;
import com.evnevex.custom.core.utils.UIUtils;

import adapter.CCExtraData;
import adapter.BindableItemView;

public class FlightHistoryItemView extends FrameLayout implements BindableItemView<FlightHistroyBean> {

    @BindView(R.id.flight_history_item_tv)
    public TextView title;

    @BindView(R.id.flight_history_item_root)
    public RelativeLayout root;

    public FlightHistoryItemView(@NonNull Context context) {
        this(context, null);
    }

    public FlightHistoryItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = FrameLayout.inflate(context, R.layout.flight_history_item_layout, this);
        ButterKnife.bind(this, view);

        // Item width is a fixed share of the usable screen width, height 40% of that width
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: if the screen is 1080 px and dip2px(18) returns 54, the width is (1080 − 54) ×
        // 0.2667 ≈ 273 px and the height is 273 × 0.4 ≈ 109 px, both truncated to int.
        int with = (int) ((UIUtils.getScreenWidth() - UIUtils.dip2px(18)) * 0.26666666666666666);
        fl.width = with;
        fl.height = (int) (with * 0.400);
        root.setLayoutParams(fl);


    }

    @Override
    public void update(FlightHistroyBean data, int dataIndex, CCExtraData itemContext) {

        // Ignores dataIndex and itemContext; a bean without either city throws
        // NullPointerException.
        title.setText(data.getFromCity().name + "-" + data.getToCity().name);

    }
}
