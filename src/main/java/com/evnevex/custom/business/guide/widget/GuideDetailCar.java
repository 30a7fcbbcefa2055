/*
 * Horizontal strip of car items. updata shows the view, sets up a horizontal list with a fresh
 * adapter of GuideDetailCarItemView rows and a SpaceItemDecoration, then loads the given cars.
 * Nothing is configured before updata runs, so until then mRecyclerView has no layout manager or
 * adapter, and each call builds a new adapter and adds another decoration.
 */
package com.evnevex.custom.business.guide.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.business.guide.adapter.GuideDetailCarItemView;
import com.evnevex.custom.core.data.bean.GuideDetailBean;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.widget.HbcRecyclerSingleTypeAdpater;

import java.util.List;

public class GuideDetailCar extends RelativeLayout {

    @BindView(R.id.guide_detail_car_rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.guide_detail_car_title)
    public TextView title;

    /**
     * Replaced on every updata call, so it only ever holds the most recent list.
     */
    public HbcRecyclerSingleTypeAdpater<GuideDetailBean.GuideCar> mAdpater;

    public GuideDetailCar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.guide_detail_car, this);
        ButterKnife.bind(this);
    }

    public GuideDetailCar(Context context) {
        this(context, null);
    }

    public void updata(List<GuideDetailBean.GuideCar> list) {
        setVisibility(VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdpater = new HbcRecyclerSingleTypeAdpater(getContext(), GuideDetailCarItemView.class);
        mRecyclerView.setAdapter(mAdpater);
        mAdpater.addData(list);
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private SpaceItemDecoration() {}

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
            int position = parent.getChildAdapterPosition(view);
            // Trace with 3 cars: position 0 gets right -5, position 2 (the last) gets left and
            // right -5, and position 1 gets left -5 and right 0, all passed through
            // UIUtils.dip2px. With a single car, position 0 matches this first branch before the
            // last-item check, so it only gets the right offset.
            if (position == 0){
                outRect.right = UIUtils.dip2px(-5);
            }else if (position == count - 1){
                outRect.right = UIUtils.dip2px(-5);
                outRect.left = UIUtils.dip2px(-5);
            }else {
                outRect.left = UIUtils.dip2px(-5);
                outRect.right = UIUtils.dip2px(0);
            }
        }
    }
}
