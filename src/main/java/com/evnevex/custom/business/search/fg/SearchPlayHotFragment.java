/*
 * Shows hot play results whose first page is handed in by the caller instead of being fetched.
 * newInstance turns the given PlayBean list into JSON with Gson and stores it with the place id,
 * type code, keyword and tag. onActivityCreated parses the JSON back and shows it directly. Later
 * pages are fetched through the view model starting at the current item count, triggered either by
 * the list's load-more or by a host's loadMore call with an outer SmartRefreshLayout. Taps open a
 * detail route chosen by item type and are then reported with the keyword and position.
 */
package com.evnevex.custom.business.search.fg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravex.mobile.widget.list.CCList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnevex.custom.R;
import com.evnevex.custom.business.search.SearchViewModel;
import com.evnevex.custom.business.search.itemview.PlayItemView;
import com.evnevex.custom.core.base.BaseFragment;
import com.evnevex.custom.core.data.bean.PlayBean;
import com.evnevex.custom.core.data.bean.PlayType;
import com.evnevex.custom.core.statistic.sensors.SensorsUtils;
import com.evnevex.custom.core.widget.list.CCListHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d1.x_2;

import java.util.List;

import listadapter.ItemAdapter;
import listadapter.ItemContext;
import listadapter.ItemEventHandler;
import v2.a_2;

public class SearchPlayHotFragment extends BaseFragment implements CCList.OnLoadListener, ItemEventHandler.OnItemClickListener {

    public static final String PARAMS_TAG = "params_tag";

    @BindView(R.id.search_result_play_list)
    public CCList ccList;

    public SearchViewModel viewModel;

    /**
     * Created in onActivityCreated, so onLoadMore and loadMore must not run before that step.
     */
    public ItemAdapter<PlayBean> adpater;

    public String placeId;

    public String placeType;

    public String keyword;

    public PlayType tag;

    /**
     * Holds the preloaded first page as parsed from the arguments.
     */
    public List<PlayBean> list;

    /**
     * Null until a host calls loadMore. Once set, later finishes end loading on it as well.
     */
    public SmartRefreshLayout smartRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result_play, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ccList.setLoadListener(this);
        CCListHelper.setRefreshStyle(ccList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = x_2.a(getActivity()).a(SearchViewModel.class);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        placeId = getArguments().getString("params_id");
        placeType = getArguments().getString("params_type");
        // The keyword feeds the item context, each fetch and click reporting.
        keyword = getArguments().getString("params_word");
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so Gson builds PlayBean objects rather than
        // generic maps.
        list = gson.fromJson(getArguments().getString("params_data"), new TypeToken<List<PlayBean>>() {}.getType());
        tag = (PlayType) getArguments().getSerializable(PARAMS_TAG);

        adpater = new ItemAdapter<>(getActivity(), PlayItemView.class);
        // the item views read the search keyword from the shared item context
        ItemContext context = new ItemContext();
        context.setExtObject(keyword);
        adpater.setItemContext(context);
        adpater.setOnItemClickListener(this);

        ccList.setAdapter(adpater);

        // the first page comes with the arguments, so no request is made here
        adpater.addData(list);
    }

    public static SearchPlayHotFragment newInstance(String placeId, String code, PlayType tag, String word, List<PlayBean> list) {
        SearchPlayHotFragment fragment = new SearchPlayHotFragment();
        Bundle args = new Bundle();
        args.putString("params_id", placeId);
        args.putString("params_type", code);
        args.putString("params_word", word);
        Gson gson = new Gson();
        // The list travels in the Bundle as a JSON string and is parsed back in onActivityCreated.
        args.putString("params_data", gson.toJson(list));
        args.putSerializable(PARAMS_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // With 10 preloaded items, the first fetch asks for offset 10, so the preloaded page is
        // not requested again.
        loadData(adpater.getListCount(), placeId, placeType);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        PlayBean bean = (PlayBean) data;
        // Type 1 opens the poi route keyed by poiId, and type 2 opens the poa route keyed by
        // goodsNo, each with fixed referring page strings.
        if (bean.getType() == 1) {
            a_2.f().a("/poi/detail")
                    .withString("poiId", bean.getId())
                    .withString("pageNameRefer", "搜索")
                    .withString("pageTitleRefer", "推荐玩法")
                    .navigation();
        } else if (bean.getType() == 2) {
            a_2.f().a("/poa/detail")
                    .withString("goodsNo", bean.getId())
                    .withString("pageNameRefer","搜索")
                    .withString("pageTitleRefer", "推荐玩法")
                    .navigation();
        }
        // This runs for every tap, including types that open no page.
        SensorsUtils.homeSearchResultClick(bean.getNameCn(),bean.getItemType(),String.valueOf(bean.getType()),keyword,position, viewModel.getUuid());
    }

    private void loadData(int offset, String placeId, String placeType) {
            // Every page goes through getTagPlays, keyed by the tag's poi type, the place and the
            // keyword.
            viewModel.getTagPlays(tag.getPoiType(), null, offset, placeId, placeType, keyword, null, this).a(getActivity(), playList -> {
                // The offset is 0 only when the adapter held no items. Otherwise even the first
                // fetch follows the preloaded page and passes true.
                adpater.addData(playList.getList(), offset != 0);
                checkFinish(playList.getTotal());
            });

    }

    public void loadMore(SmartRefreshLayout refreshLayoutCompat) {
        // The layout is stored before the request so that checkFinish can end loading on it when
        // the result arrives.
        smartRefreshLayout = refreshLayoutCompat;
        onLoadMore();
    }

    // Ends loading on the list and the outer refresh layout, marking the end once all items are shown
    private void checkFinish(long total) {
        // The preloaded page carries no total, so this check first runs after a fetch. For
        // example, 10 preloaded plus 10 fetched against a total of 20 marks the end.
        if (adpater.getListCount() >= total) {
            ccList.finishLoadMoreWithNoMoreData();
            if (smartRefreshLayout != null) {
                smartRefreshLayout.d();
            }
        } else {
            ccList.finishLoadMore();
            if (smartRefreshLayout != null) {
                smartRefreshLayout.b();
            }
        }
    }
}
