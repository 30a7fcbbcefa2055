/*
 * Shows the reserve-time screen and writes the text "1/3" into page_tv, with "1" in yellow at
 * text_size_40 and "/3" in black at text_size_24.
 */
package com.evnevex.custom.business.order.reserve;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.core.base.BaseActivity;
import com.evnevex.custom.core.utils.SpannableBuilder;

public class ReserveTimeActivity extends BaseActivity {

    @BindView(R.id.reserve_time_page_tv)
    public TextView page_tv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_time);
        // Must come after setContentView, because binding looks for reserve_time_page_tv in the
        // inflated layout and fails if it is not there yet.
        ButterKnife.bind(this);

        page_tv.setText(SpannableBuilder.create(this)
                .append("1", R.dimen.text_size_40, ContextCompat.getColor(this, R.color.yellow))
                .append("/3", R.dimen.text_size_24, ContextCompat.getColor(this, R.color.black))
                .build());
    }
}
