/*
 * Shows the saved search keys from the activity-scoped SearchViewModel in a CCList and passes a
 * tapped key to OnSearchListener. The view model is fetched in onCreate, views are bound in
 * onCreateView, and onViewCreated builds the adapter before the first flushData call. flushData
 * hides or shows this fragment through its parent's child fragment manager, so the fragment must
 * be hosted as a child fragment.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;
import com.evnevex.custom.business.search.itemview.SearchHistoryItem;

import java.util.List;

import adapter.ItemAdapter;
import adapter.ItemEventHandler;

/**
 * 搜索历史
 */
public class SearchHistoryFragment extends Fragment {

    @BindView(R.id.search_history_list)
    public CCList ccList;

    public SearchViewModel viewModel;
    public ItemAdapter<String> adpater;

    public OnSearchListener onSearchListener;

    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to getActivity() shares the instance with SearchHotFragment, which asks the same
        // activity for its view model.
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check skips unbinding when no binding was stored.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adpater = new ItemAdapter<>(getActivity(), SearchHistoryItem.class);
        ccList.setAdapter(adpater);

        // Items are Strings, so the tapped data is passed straight on as the search key.
        adpater.setOnItemClickListener((ItemEventHandler.OnItemClickListener) (itemView, position, data) -> {
            if (onSearchListener != null) {
                onSearchListener.searchKey((String) data);
            }
        });
        flushData();
    }

    public void flushData() {
        List<String> list = viewModel.getSearchHistory();
        // A null or empty history hides the whole fragment instead of showing an empty list.
        if (list == null || list.isEmpty()) {
            getParentFragment().getChildFragmentManager().beginTransaction().hide(this).commit();
        } else {
            getParentFragment().getChildFragmentManager().beginTransaction().show(this).commit();
            // adpater is null if flushData runs before onViewCreated; in that case the fragment is
            // still shown, but no rows are added.
            if (adpater != null) {
                adpater.addData(list, false);
            }
        }
    }

    @OnClick(R.id.imageView10)
    public void clickClear() {
        // After the history is cleared, flushData reloads it and hides the fragment once it comes
        // back empty.
        viewModel.clearHistory();
        flushData();
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public interface OnSearchListener {
        void searchKey(String key);
    }
}
