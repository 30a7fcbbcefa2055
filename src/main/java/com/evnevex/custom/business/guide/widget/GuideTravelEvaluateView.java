/*
 * Shows a comment section with a count title, "all" controls and a horizontally scrolling row of
 * comment cards, each a GuideTravelEvaluateItemView created by the single-type adapter. The
 * constructor inflates and binds the layout, then sets up a horizontal list with a spacing
 * decoration. setData must be called to fill the section: it writes the title, appends the
 * comments and sends taps on the "all" icon, the "all" text and any card to one listener.
 */
package com.evnevex.custom.business.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.core.data.bean.CommentBean;
import com.evnevex.custom.core.data.bean.CommentListBean;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.utils.jar.SpaceItemDecoration;
import com.evnevex.custom.core.widget.HbcRecyclerSingleTypeAdpater;

public class GuideTravelEvaluateView extends RelativeLayout {

    @BindView(R.id.guide_travel_evaluate_title_tv)
    public TextView titleTv;

    @BindView(R.id.guide_travel_evaluate_all_iv)
    public ImageView moreIv;

    @BindView(R.id.guide_travel_evaluate_all_tv)
    public TextView moreTv;

    /**
     * Horizontal list of comment cards. Each card fixes its own width at 84% of the screen, so the
     * row scrolls.
     */
    @BindView(R.id.guide_travel_rv)
    public RecyclerView mRecyclerView;

    public HbcRecyclerSingleTypeAdpater<CommentBean> mAdpater;

    public GuideTravelEvaluateView(Context context) {
        this(context, null);
    }

    public GuideTravelEvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.guide_travel_evaluate_view, this);
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        itemDecoration.setItemOffsets(UIUtils.dip2px(10), 0, UIUtils.dip2px(-8), 0, 0);
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdpater = new HbcRecyclerSingleTypeAdpater<>(context, GuideTravelEvaluateItemView.class);
        mRecyclerView.setAdapter(mAdpater);
    }

    public void setData(CommentListBean commentListBean, View.OnClickListener listener) {
        // A null or empty list returns before anything is shown or wired, so visibility stays as
        // the layout set it and no click handlers are attached. A null commentListBean throws
        // NullPointerException.
        if (commentListBean.getList() == null || commentListBean.getList().size() <= 0) {
            return;
        }
        setVisibility(VISIBLE);
        // The title uses getSize rather than the list length, so it can show a larger total than
        // the number of cards. Example: a size of 25 gives "（25条评价）".
        this.titleTv.setText(String.format("（%1$s条评价）", commentListBean.getSize()));
        // Appends to whatever the adapter already holds. Each CommentBean reaches a card's update
        // call.
        this.mAdpater.addData(commentListBean.getList());

        if (listener != null) {
            moreIv.setOnClickListener(listener);
            moreTv.setOnClickListener(listener);
        }

        // The position is ignored, and the tapped card view is passed on, so a card tap runs the
        // same listener as the "all" controls. With a null listener, taps do nothing.
        mAdpater.setOnItemClickListener((v, pos, holder) -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
