/*
 * Shows recommended play results for a place, PlayType tag and search keyword in a paged list.
 * newInstance packs the place id, type code, keyword and tag into the arguments. onActivityCreated
 * reads them back, builds the adapter with the keyword in its item context, and requests the first
 * page at offset 0. Later pages use the item count as the offset, whether the list or a host's
 * loadMore call with an outer SmartRefreshLayout triggers them. Tapping an item opens a detail
 * route picked by the item's type, then records the click with the keyword, position and the view
 * model's uuid.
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

import listadapter.ItemAdapter;
import listadapter.ItemContext;
import listadapter.ItemEventHandler;
import v2.a_2;

public class SearchPlayFragment extends BaseFragment implements CCList.OnLoadListener, ItemEventHandler.OnItemClickListener{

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
     * Null until a host calls loadMore. After that it is kept, and each later finish also ends
     * loading on it.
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
        // The keyword feeds three places: the item context, every request, and click reporting.
        keyword = getArguments().getString("params_word");
        tag = (PlayType) getArguments().getSerializable(PARAMS_TAG);

        adpater = new ItemAdapter<>(getActivity(), PlayItemView.class);
        // the item views read the search keyword from the shared item context
        ItemContext context = new ItemContext();
        context.setExtObject(keyword);
        adpater.setItemContext(context);
        adpater.setOnItemClickListener(this);

        ccList.setAdapter(adpater);

        loadData(0, placeId, placeType);
    }

    public static SearchPlayFragment newInstance(String placeId, String code, PlayType tag, String word) {
        SearchPlayFragment fragment = new SearchPlayFragment();
        Bundle args = new Bundle();
        args.putString("params_id", placeId);
        args.putString("params_type", code);
        args.putString("params_word", word);
        args.putSerializable(PARAMS_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The offset is the number of items already shown, so after 20 items the next request
        // starts at 20.
        loadData(adpater.getListCount(), placeId, placeType);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        PlayBean bean = (PlayBean) data;
        // Type 1 opens the poi route keyed by poiId, and type 2 opens the poa route keyed by
        // goodsNo. Both pass fixed referring page name and title strings.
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
        // This runs for every tap, so types other than 1 or 2 are reported even though they open
        // nothing.
        SensorsUtils.homeSearchResultClick(bean.getNameCn(),bean.getItemType(),String.valueOf(bean.getType()),keyword,position, viewModel.getUuid());
    }

    private void loadData(int offset, String placeId, String placeType) {
        // Paging for every poi type goes through getTagPlays, keyed by the tag's poi type, the
        // place and the keyword.
        viewModel.getTagPlays(tag.getPoiType(), null, offset, placeId, placeType, keyword, null, this).a(getActivity(), playList -> {
            // The flag is false only for the first page at offset 0 and true for later pages.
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
        // Example: with a total of 25 and 20 shown, more can load; once 25 are shown, the list is
        // marked as having no more data.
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
