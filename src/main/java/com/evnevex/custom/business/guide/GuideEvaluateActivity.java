/*
 * Pages comments into a CCList with pull-to-refresh turned off. onCreate loads offset 0, and each
 * load-more asks for the offset equal to the rows already shown. request picks one of four
 * IGuideService endpoints by checking goodsNo, then providerId, then isDaily. loadData applies
 * Transformer.setDefault, then replaces or appends the rows and ends the footer's loading state.
 */
package com.evnevex.custom.business.guide;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;
import com.evnevex.custom.business.order.comment.CommentItemView;
import com.evnevex.custom.core.base.BaseActivity;
import com.evnevex.custom.core.data.api.IGuideService;
import com.evnevex.custom.core.data.bean.CommentBean;
import com.evnevex.custom.core.data.bean.CommentListBean;
import com.evnevex.custom.core.net.NetManager;
import com.evnevex.custom.core.net.NetRoot;
import com.evnevex.custom.core.net.Transformer;

import adapter.EmptyAwareListAdapter;
import io.reactivex.Observable;

/**
 * All comments, page by page: of a product (goodsNo), of a guide (providerId), of the daily
 * charter (isDaily), or else of the custom-travel service.
 */
@Route(path = "/guide/evaluatelist", name = "评价列表页")
public class GuideEvaluateActivity extends BaseActivity {

    /**
     * Rows asked for in each request, whichever endpoint is used.
     */
    public static final int PAGE_SIZE = 20;

    @Autowired(desc = "商品编号")
    public String goodsNo;

    @Autowired(desc = "当地人Id")
    public String providerId;

    @Autowired(desc = "是否包车评价")
    public boolean isDaily;

    @BindView(R.id.guide_evaluate_toolbar)
    public Toolbar toolbar;

    @BindView(R.id.guide_evaluate_list)
    public CCList mCCList;

    public EmptyAwareListAdapter<CommentBean> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected before loadData(0) runs, which reads goodsNo, providerId and isDaily to choose
        // the endpoint.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_guide_evaluate);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setTitleCenter(toolbar);
        setTitle("全部评价");
        toolbar.setNavigationOnClickListener(v -> finish());

        mAdapter = new EmptyAwareListAdapter<>(this, CommentItemView.class);
        mCCList.setAdapter(mAdapter);
        // Refresh is off, so only load-more calls back, and onRefresh is left empty.
        mCCList.setEnableRefresh(false);
        mCCList.setLoadListener(new CCList.LoadListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadData(mAdapter.getListCount());
            }
        });
        loadData(0);
    }

    /**
     * The first set field wins, so with both goodsNo and providerId set, only the product's
     * comments load.
     */
    private Observable<NetRoot<CommentListBean>> request(int offset) {
        IGuideService service = NetManager.of(IGuideService.class);
        if (!TextUtils.isEmpty(goodsNo)) {
            // This endpoint takes the page size before the offset; the other three take the offset
            // first.
            return service.poaCommentList(goodsNo, PAGE_SIZE, offset);
        } else if (!TextUtils.isEmpty(providerId)) {
            return service.guideCommentLis(providerId, offset, PAGE_SIZE);
        } else if (isDaily) {
            return service.dailyCommentList(offset, PAGE_SIZE);
        }
        return service.guideTravelCommentLis(offset, PAGE_SIZE);
    }

    /**
     * Offset 0 replaces the rows and any other offset appends them.
     */
    private void loadData(int offset) {
        // Only the first page shows the loading state; later pages load under the list's footer.
        request(offset).compose(Transformer.<CommentListBean>setDefault(offset == 0 ? this : null))
                .subscribe(bean -> {
                    mAdapter.addData(bean.getList(), offset != 0);
                    // Load-more stops once the rows reach the total. With a total of 45, pages
                    // bring the count to 20, 40 and then 45. An error only ends the footer's
                    // loading and keeps the rows.
                    if (mAdapter.getListCount() >= bean.getTotal()) {
                        mCCList.finishLoadMoreWithNoData();
                    } else {
                        mCCList.finishLoadMore();
                    }
                }, e -> mCCList.finishLoadMore());
    }
}
