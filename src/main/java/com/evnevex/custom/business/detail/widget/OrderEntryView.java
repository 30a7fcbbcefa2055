/*
 * A RelativeLayout that inflates view_order_entry into itself and binds a title and a content text
 * view, which callers set through the public fields.
 */
package com.evnevex.custom.business.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;

public class OrderEntryView extends RelativeLayout {

    @BindView(R.id.order_entry_title_tv)
    public TextView titleTv;
    @BindView(R.id.order_entry_content_tv)
    public TextView contentTv;

    public OrderEntryView(Context context) {
        this(context, null);
    }

    public OrderEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating first puts both ids in the hierarchy, and then bind fills titleTv and
        // contentTv. Reversing the two calls would throw.
        inflate(context, R.layout.view_order_entry, this);
        ButterKnife.bind(this);
    }

}
