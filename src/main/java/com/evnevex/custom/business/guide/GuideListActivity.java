/*
 * Shows a paged list of local guides for a country or a city, or worldwide when both ids are 0.
 * onCreate injects the routed ids, binds the views, attaches the adapter and a header, then calls
 * loadData; each load-more recomputes offset from the adapter count and calls loadData again. Each
 * response reveals the header and stops paging once the adapter count reaches the reported total;
 * otherwise it adds the page and sets the header texts. Tapping a row opens its provider page in a
 * web view.
 */
package com.evnevex.custom.business.guide;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;
import com.evnevex.custom.composite.utils.IntentUtils;
import com.evnevex.custom.core.base.BaseActivity;
import com.evnevex.custom.core.data.bean.GuideBean;

import adapter.EmptyAwareListAdapter;
import adapter.BaseListAdapter;

@Route(path = "/guide/list", name = "当地人列表页")
public class GuideListActivity extends BaseActivity implements BaseListAdapter.OnItemClickListener {

    @Autowired(desc = "国家Id")
    public int countryId;

    @Autowired(desc = "城市Id")
    public int cityId;

    @Autowired(desc = "国家或者城市名称")
    public String countryName;

    @BindView(R.id.toolbar2)
    public Toolbar toolbar;

    @BindView(R.id.guide_list_list)
    public CCList ccList;

    public GuideListViewModel viewModel;
    public EmptyAwareListAdapter mAdpater;

    /**
     * Start index of the next page to request; 0 means the first page.
     */
    public int offset = 0;

    public TextView tvTitle;
    public TextView tvDesc;
    public View mHeaderView;

    @OnClick(R.id.guide_list_dingzhi)
    public void dingZhi() {
        ARouter.getInstance().build("/guide/travel")
                .withString("referPageTitle", "当地人列表页").navigation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before loadData, which reads cityId and countryId.
        ARouter.getInstance().inject(this);


        setContentView(R.layout.activity_guide_list);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewModel = ViewModelProviders.of(this).get(GuideListViewModel.class);

        mAdpater = new EmptyAwareListAdapter<>(this, GuideItemView.class);
        ccList.setAdapter(mAdpater);

        ccList.setLoadListener(new CCList.LoadListener() {
            @Override
            public void onRefresh() {
             }

            @Override
            public void onLoadMore() {
                // The next page starts where the shown data ends, so 20 loaded rows give offset 20
                // for the next ten rows.
                offset = mAdpater.getListCount();
                loadData();
            }
        });


        mHeaderView = getLayoutInflater().inflate(R.layout.guide_list_header,null);
        tvTitle = mHeaderView.findViewById(R.id.textView13);
        tvDesc = mHeaderView.findViewById(R.id.textView15);
        mAdpater.addHeaderView(mHeaderView);


        mAdpater.setOnItemClickListener(this);

        // Kept hidden until the first response arrives, so an empty header does not show while
        // loading.
        mHeaderView.setVisibility(View.GONE);

        loadData();
    }

    private void loadData() {
        viewModel.getGuides(cityId, countryId, offset, this)
                .observe(this, guideBeans -> {

                    mHeaderView.setVisibility(View.VISIBLE);

                    // If the adapter already holds the reported total, for example 30 of 30,
                    // paging is switched off and this response is dropped.
                    if (mAdpater.getListCount() >= guideBeans.getTotal()) {
                        ccList.finishLoadMore();
                        ccList.setEnableLoadMore(false);
                        return;
                    }

                    ccList.finishLoadMore();

                    // The append flag is false only for the first page and true for every later
                    // one.
                    mAdpater.addData(guideBeans.getList(), offset != 0);

                    // Both ids at 0 stand for the worldwide list, which shows fixed texts instead
                    // of the server total.
                    if (cityId ==0 && countryId == 0) {
                        tvTitle.setText("全球");
                        tvDesc.setText("100000+当地华人为您服务");
                    } else {
                        tvDesc.setText(guideBeans.getTotal() + "位当地华人为您服务");
                        tvTitle.setText(countryName);
                    }

                });
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
            GuideBean guideBean = (GuideBean) data;
            IntentUtils.webview(guideBean.getProviderPageUrl());
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes the screen, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

}
