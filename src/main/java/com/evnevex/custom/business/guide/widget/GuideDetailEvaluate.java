/*
 * Comment section of a detail screen. updata fills a vertical list of GuideDetailEvaluateItemView
 * rows from a CommentListBean, sets the title from the bean's total and stores providerId. Both a
 * row tap and the "more" button open /guide/evaluatelist with that providerId through ARouter.
 * When the bean is null or its list is null or empty, updata changes nothing: the view keeps its
 * current visibility and providerId keeps its previous value, which is null before any successful
 * call.
 */
package com.evnevex.custom.business.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevex.custom.R;
import com.evnevex.custom.business.guide.GuideDetailEvaluateItemView;
import com.evnevex.custom.core.data.bean.CommentBean;
import com.evnevex.custom.core.data.bean.CommentListBean;
import com.evnevex.custom.core.widget.HbcRecyclerSingleTypeAdpater;
import com.evnevex.custom.core.widget.HbcRecyclerTypeBaseAdpater;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class GuideDetailEvaluate extends RelativeLayout {

    @BindView(R.id.guide_detail_evalute_rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.guide_detail_evalute_title)
    public TextView title;

    public HbcRecyclerSingleTypeAdpater<CommentBean> mAdpater;

    /**
     * The row listener reads this field at click time instead of capturing it, so a later
     * successful updata changes where earlier listeners navigate.
     */
    public String providerId;

    public GuideDetailEvaluate(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.guide_detail_evaluate, this);
        ButterKnife.bind(this);
    }

    public GuideDetailEvaluate(Context context) {
        this(context, null);
    }

    public void updata(CommentListBean bean, String providerId) {
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            setVisibility(VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(manager);
            mAdpater = new HbcRecyclerSingleTypeAdpater(getContext(), GuideDetailEvaluateItemView.class);
            mRecyclerView.setAdapter(mAdpater);

            List<CommentBean> list = bean.getList();

            // every item but the last gets location 2
            for (int i = 0; i < list.size(); i++) {
                // These setters change the CommentBean objects inside the caller's bean in place.
                // The last item still gets the detail-list flag because the break comes after
                // setDetailList; with 3 items, indexes 0 and 1 get location 2, and index 2 keeps
                // whatever location it already had.
                list.get(i).setDetailList(true);
                if(i == list.size()-1)break;
                list.get(i).setLocation(2);
            }

            mAdpater.addData(list);
            this.providerId = providerId;
            // The count comes from bean.getTotal(), not the list size, so 3 shown comments can read
            // "57条评价".
            title.setText(bean.getTotal() + "条评价");

            // The row's position and object are ignored, so every row leads to the same list
            // screen.
            mAdpater.setOnItemClickListener(new HbcRecyclerTypeBaseAdpater.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object object) {
                    ARouter.getInstance()
                            .build("/guide/evaluatelist")
                            .withString("providerId", GuideDetailEvaluate.this.providerId)
                            .navigation();
                }
            });
        }
    }

    @OnClick(R.id.guide_detail_evalute_more)
    public void evaluteMore() {

        ARouter.getInstance()
                .build("/guide/evaluatelist")
                .withString("providerId", providerId)
                .navigation();
    }
}
