/*
 * Shows destination search results for one place and PlayType tag in a list. newInstance packs the
 * place id, type code and tag into the arguments. onActivityCreated reads them back, builds the
 * adapter and requests the first page at offset 0. Later pages come from the list's own load-more
 * callback or from a host calling loadMore with its outer SmartRefreshLayout, and both use the
 * current item count as the next offset. A tapped item is handed to the registered
 * onClickListener.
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
import com.evnevex.custom.business.search.itemview.DestinationItemView;
import com.evnevex.custom.core.base.BaseFragment;
import com.evnevex.custom.core.data.bean.PlayType;
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean;
import com.evnevex.custom.core.widget.list.CCListHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d1.x_2;

import listadapter.ItemAdapter;
import listadapter.ItemEventHandler;

public class SearchDestinationFragment extends BaseFragment implements CCList.OnLoadListener, ItemEventHandler.OnItemClickListener {

    public static final String PARAMS_TAG = "params_tag";

    @BindView(R.id.search_result_play_list)
    public CCList ccList;

    /**
     * Fetched in onCreate, which runs before onActivityCreated makes the first request through it.
     */
    public SearchViewModel viewModel;

    /**
     * Created in onActivityCreated. onLoadMore and loadMore read its item count, so that step must
     * have run before either is called.
     */
    public ItemAdapter<SearchPlaceInfoBean> adpater;

    public String placeId;

    public String placeType;

    public PlayType tag;

    /**
     * Null until a host calls loadMore. Once set it is kept, and every later finish also ends
     * loading on it.
     */
    public SmartRefreshLayout smartRefreshLayout;

    /**
     * Optional; while it is null, item taps do nothing.
     */
    public onClickListener listener;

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

        // These keys must match the ones newInstance writes. The tag must be read before the first
        // load because loadData branches on its poi type.
        placeId = getArguments().getString("params_id");
        placeType = getArguments().getString("params_type");
        tag = (PlayType) getArguments().getSerializable(PARAMS_TAG);

        adpater = new ItemAdapter<>(getActivity(), DestinationItemView.class);
        adpater.setOnItemClickListener(this);

        ccList.setAdapter(adpater);

        loadData(0, placeId, placeType);
    }

    public static SearchDestinationFragment newInstance(String placeId, String code, PlayType tag) {
        SearchDestinationFragment fragment = new SearchDestinationFragment();
        Bundle args = new Bundle();
        args.putString("params_id", placeId);
        args.putString("params_type", code);
        args.putSerializable(PARAMS_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The offset is the number of items already shown, so after a first page of 20 the next
        // request starts at 20.
        loadData(adpater.getListCount(), placeId, placeType);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        if (listener != null) {
            // Items come from adpater, which holds SearchPlaceInfoBean rows, so the cast matches
            // what was added.
            listener.clickCity((SearchPlaceInfoBean) data);
        }
    }


    // POI type 11 loads a paged list, type 12 loads the surrounding destinations in one go
    private void loadData(int offset, String placeId, String placeType) {
        // Any poi type other than 11 or 12 sends no request at all.
        if (tag.getPoiType() == 11) {
            viewModel.getTagDestionation(offset, placeId, placeType, "", this).a(getActivity(), dest -> {
                // The flag is false only for the first page at offset 0 and true for every later
                // page.
                adpater.addData(dest.getList(), offset != 0);
                checkFinish(dest.getTotal());
            });
        } else if (tag.getPoiType() == 12) {
            viewModel.getTagDestionationRound(placeId, this).a(getActivity(), dest -> {
                // The whole surrounding list arrives in one response, so it is always passed with
                // false and paging is closed right after.
                adpater.addData(dest, false);
                ccList.finishLoadMoreWithNoMoreData();
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.d();
                }
            });
        }
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    public void loadMore(SmartRefreshLayout refreshLayoutCompat) {
        // The layout is stored before the request so that checkFinish can end loading on it when
        // the result arrives.
        smartRefreshLayout = refreshLayoutCompat;
        onLoadMore();
    }

    // Ends loading on the list and the outer refresh layout, marking the end once all items are shown
    private void checkFinish(long total) {
        // Example: with a total of 25 and 20 items shown, the list stays open for more; with 25
        // shown, it is marked as having no more data.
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

    /**
     * Implemented by the host to receive the tapped destination.
     */
    public interface onClickListener {
        void clickCity(SearchPlaceInfoBean data);
    }
}
