/*
 * Grid of guide services: updata shows the view and sets a new GuideDetailServiceAdapter over the
 * given list with a four-column GridLayoutManager.
 */
package com.evnevex.custom.business.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.business.guide.adapter.GuideDetailServiceAdapter;
import com.evnevex.custom.core.data.bean.GuideDetailBean;

import java.util.List;

public class GuideDetailService extends RelativeLayout {

    @BindView(R.id.guide_detail_service_rv)
    public RecyclerView mRecyclerView;

    public GuideDetailServiceAdapter mAdpater;

    public GuideDetailService(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.guide_detail_service, this);
        ButterKnife.bind(this);
    }

    public GuideDetailService(Context context) {
        this(context, null);
    }

    public void updata(List<GuideDetailBean.GuideService> guideService){
        setVisibility(VISIBLE);
        // A new adapter on each call replaces the shown list instead of appending to it.
        mAdpater = new GuideDetailServiceAdapter(getContext(), guideService);
        // No span lookup is set, so each item takes one column; 6 services lay out as a full row
        // of 4 and a second row of 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdpater);
    }
}
