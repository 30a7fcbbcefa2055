/*
 * A LinearLayout that fills itself from view_order_detail_routes and exposes a title text and an
 * OrderRoutesView through ButterKnife-bound fields.
 */
package com.evnevex.custom.business.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.core.data.api.params.OrderCharterParams;

import java.util.List;

public class OrderDetailRoutesView extends LinearLayout {

    @BindView(R.id.order_multi_routes_title_tv)
    public TextView titleTv;
    @BindView(R.id.order_multi_routes_view)
    public OrderRoutesView routesView;

    public OrderDetailRoutesView(Context context) {
        // Delegates with null attributes, so code-created instances get the same inflate-then-bind
        // setup as ones built from XML.
        this(context, null);
    }

    public OrderDetailRoutesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The inflate must come before ButterKnife.bind. Otherwise the required ids are not yet in
        // the hierarchy, and the binding throws.
        inflate(context, R.layout.view_order_detail_routes, this);
        ButterKnife.bind(this);
    }

    public void setJourneyListInDetail(List<OrderCharterParams.JourneySingle> jounrneyList) {

    }
}
