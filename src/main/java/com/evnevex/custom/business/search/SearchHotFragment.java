/*
 * Lists popular destinations from the activity-scoped SearchViewModel and passes the place name of
 * a tapped entry to OnSearchListener. The adapter is created in onViewCreated; onActivityCreated
 * then observes getSearchHot, with this fragment passed as its LoadingBehavior, and adds each
 * emitted list to that adapter. The observation is tied to the view lifecycle, so updates stop
 * when the view is destroyed.
 */
package com.evnevex.custom.business.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;
import com.evnevex.custom.business.search.itemview.DestinationItemView;
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean;
import com.evnevex.custom.core.net.LoadingBehavior;

import adapter.ItemAdapter;
import adapter.ItemEventHandler;

/**
 * 热门搜索
 */
public class SearchHotFragment extends Fragment implements LoadingBehavior {


    @BindView(R.id.search_hot_list)
    public CCList ccList;

    public SearchViewModel viewModel;
    public ItemAdapter<SearchPlaceInfoBean> adpater;

    public OnSearchListener onSearchListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same activity-scoped view model as in SearchHistoryFragment, so both read
        // one SearchViewModel.
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seach_hot, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adpater = new ItemAdapter<>(getActivity(), DestinationItemView.class);
        ccList.setAdapter(adpater);

        // Only the place name leaves this fragment; the rest of the SearchPlaceInfoBean is not
        // passed on.
        adpater.setOnItemClickListener((ItemEventHandler.OnItemClickListener) (itemView, position, data) -> {
            if (onSearchListener != null) {
                onSearchListener.searchKey(((SearchPlaceInfoBean) data).getPlaceName());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so adpater is already set when the observer fires, and
        // getViewLifecycleOwner keeps the observer from outliving the view.
        viewModel.getSearchHot(this).observe(getViewLifecycleOwner(), beans -> adpater.addData(beans));
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public interface OnSearchListener {
        void searchKey(String key);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }
}
