/*
 * A list row that shows the name returned by a FlightBean's getArrAirportName, inflating its own
 * layout into itself.
 */
package com.evnevex.custom.business.order.flight;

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
import com.evnevex.custom.core.data.bean.FlightBean;

import adapter.CCExtraData;
import adapter.BindableItemView;

/**
 * One row in the airport list. EmptyAwareListAdapter creates it by class, so both constructors must stay
 * public.
 */
public class FlightAirportItemView extends FrameLayout implements BindableItemView<FlightBean> {
    public FlightAirportItemView(@NonNull Context context) {
        this(context, null);
    }

    public FlightAirportItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this FrameLayout before ButterKnife fills tvName from it, so
        // tvName is set before any update call.
        View itemLayout = inflate(context, R.layout.flight_airport_item_layout, this);
        ButterKnife.bind(this, itemLayout);
    }

    @BindView(R.id.flight_airport_item_name)
    public TextView tvName;

    @Override
    public void update(FlightBean data, int position, CCExtraData itemContext) {
        // Called by the list adapter for each bound row; data must be non-null, and only data
        // affects what the row shows.
        tvName.setText(data.getArrAirportName());
    }
}
