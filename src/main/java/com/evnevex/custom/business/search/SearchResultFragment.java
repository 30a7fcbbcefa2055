/*
 * Shows a search result: a header, a tabbed content view inside a NestedScrollView, and a
 * SmartRefreshLayout whose load-more gesture asks the tab view for more rows. Views are bound in
 * onCreateView, and the refresh footer and listener are set in onActivityCreated. showData then
 * hides the soft keyboard, records a view event, fills both views, and hides the keyboard again
 * whenever the list is touched or scrolled.
 */
package com.evnevex.custom.business.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnevex.custom.R;
import com.evnevex.custom.business.search.widget.SearchResultHeaderView;
import com.evnevex.custom.business.search.widget.SearchResultTabView;
import com.evnevex.custom.core.data.bean.SearchBean;
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean;
import com.evnevex.custom.core.statistic.StatisticUtils;
import com.evnevex.custom.core.statistic.bean.AvroBean;
import com.cyverix.devkit.utils.HLog;
import com.evnevex.custom.core.utils.KeyboardTools;
import com.evnevex.custom.core.utils.jar.InputMethodUtils;
import com.evnevex.custom.core.widget.list.RefreshFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;

/**
 * 搜索结果
 */
public class SearchResultFragment extends Fragment {

    @BindView(R.id.search_result_header)
    public SearchResultHeaderView searchResultHeaderView;

    @BindView(R.id.search_result_list)
    public NestedScrollView nestedScrollView;

    @BindView(R.id.search_result_content)
    public SearchResultTabView searchResultTabView;

    @BindView(R.id.search_result_refresh)
    public SmartRefreshLayout smartRefreshLayout;

    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        smartRefreshLayout.setRefreshFooter(new RefreshFooter(getActivity()));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            searchResultTabView.loadMore(smartRefreshLayout);
        });
    }

    /**
     * 埋点
     */
    public void addPointSearch(SearchPlaceInfoBean placeInfoBean) {
        // Any failure, including a null placeInfoBean or a JSON error, is logged and caught here,
        // so tracking cannot stop showData.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("placeId", placeInfoBean.getPlaceId());
            jsonObject.put("type", placeInfoBean.getType());
            // The referring page is fixed to the home page in both fields, whatever page the
            // search started from.
            jsonObject.put("referPageName", "首页");
            jsonObject.put("referPageTitle", "首页");
            // The same JSON object is sent through both statistic calls.
            StatisticUtils.trackAvro(jsonObject, new AvroBean("view", "search", "Component", "搜索目的地结果展现", "搜索目的地结果展现"));
            StatisticUtils.trackSensors("viewSearchComponent", jsonObject);
        } catch (Exception e) {
            HLog.e(e.getMessage(), e);
        }
    }

    public void showData(SearchBean searchBean, String referPageTitle, SearchFragment searchFragment) {
        InputMethodUtils.hideSoftInput(getActivity());
        addPointSearch(searchBean.getPlaceInfo());
        searchResultHeaderView.loadData(searchBean);
        // Choosing a place in the tabs restarts the search in searchFragment with that place's
        // name.
        searchResultTabView.loadData(searchBean, referPageTitle, placeInfoBean -> {
            searchFragment.resetSearch(placeInfoBean.getPlaceName());
        });
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Any scroll that leaves the content away from the top hides the keyboard; being back
            // at position 0 does not.
            if (scrollY > 0) {
                KeyboardTools.hideKeyboard(nestedScrollView);
            }
        });
        nestedScrollView.setOnTouchListener((v, event) -> {
            InputMethodUtils.hideSoftInput(getActivity());
            // Returning false leaves the touch unconsumed, so scrolling and child clicks still
            // work.
            return false;
        });
    }

    @OnClick(R.id.button9)
    public void clickCustomModel() {
        ARouter.getInstance().build("/guide/travel").withString("referPageTitle", "首页搜索").navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind clears the bound view fields; it throws if it is called a second time.
        unbinder.unbind();
    }
}
