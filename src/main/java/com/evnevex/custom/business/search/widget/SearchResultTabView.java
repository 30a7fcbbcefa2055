/*
 * Tab strip plus view pager for search results, with one page per tag in the result. loadData
 * stores the keyword and listener and hides the view when there are no tags. Otherwise it builds a
 * SearchPagerAdapter over the activity's fragment manager, keeps every page alive offscreen and
 * selects the first tab after 500 ms. Tab taps move the pager, and loadMore forwards to the
 * current fragment when it is one of three known types. Place picks coming back from the adapter
 * are relayed to the OnSelectListener.
 */
package com.evnevex.custom.business.search.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravex.mobile.uikit.tab.CCCommonTabLayout;
import com.evnevex.custom.R;
import com.evnevex.custom.business.search.SearchPagerAdapter;
import com.evnevex.custom.business.search.fg.SearchDestinationFragment;
import com.evnevex.custom.business.search.fg.SearchPlayFragment;
import com.evnevex.custom.business.search.fg.SearchPlayHotFragment;
import com.evnevex.custom.core.data.bean.PlayType;
import com.evnevex.custom.core.data.bean.SearchBean;
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean;
import com.cyverix.devkit.utils.HLog;
import com.evnevex.custom.core.widget.list.CustomViewpager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import n6.OnTabSelectListener;
import n6.TabEntity;

public class SearchResultTabView extends FrameLayout implements OnTabSelectListener, SearchPagerAdapter.OnClickItemListener {

    @BindView(R.id.search_result_tablayout)
    public CCCommonTabLayout tabLayout;

    @BindView(R.id.search_result_viewpager)
    public CustomViewpager viewPager;

    /**
     * Holds the keyword from the last loadData call, which is also passed to the adapter.
     */
    public String keyword;
    public OnSelectListener onSelectListener;
    /**
     * Set only by loadData when tags exist. loadMore dereferences it, so loadMore needs that call
     * first.
     */
    public SearchPagerAdapter adapter;

    public SearchResultTabView(@NonNull Context context) {
        this(context, null);
    }

    public SearchResultTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = FrameLayout.inflate(context, R.layout.fragment_search_result_tab, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Unlike the header's version, this assumes data is non-null. loadData calls it only after its
     * own null check.
     */
    private boolean isProviderNull(SearchBean data) {
        return data.getProviderList() == null || data.getProviderList().list == null || data.getProviderList().list.isEmpty();
    }

    /**
     * Copies the PlayType list into a new TabEntity list, leaving the caller's list unchanged.
     * addAll accepts it because PlayType elements are TabEntity values.
     */
    public ArrayList<TabEntity> getTabData(List<PlayType> playTypeList) {
        ArrayList<TabEntity> tabEntityList = new ArrayList<>();
        tabEntityList.addAll(playTypeList);
        return tabEntityList;
    }

    public void loadData(@Nullable SearchBean data, String keyword, OnSelectListener onSelectListener) {
        this.keyword = keyword;
        // These are stored before the early return, so a hidden view still keeps the newest
        // keyword and listener.
        this.onSelectListener = onSelectListener;
        if (data == null || data.getTags() == null || data.getTags().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        tabLayout.setTabData(getTabData(data.getTags()));

        // When providers are empty, the adapter gets a null place id and type, and placeInfo is
        // not read.
        boolean empty = isProviderNull(data);
        // getContext must be an AppCompatActivity or the cast throws, and getPlayList must be
        // non-null.
        adapter = new SearchPagerAdapter(((AppCompatActivity)getContext()).getSupportFragmentManager()
                , empty ? null : data.getPlaceInfo().getPlaceId()
                , empty ? null : data.getPlaceInfo().getType()
                , data.getTags()
                , data.getPlayList().getList()
                , keyword
                , this);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the tag count. For example, 4 tags keep all 4 fragments
        // alive, so switching tabs does not recreate pages.
        viewPager.setOffscreenPageLimit(data.getTags().size());
        tabLayout.setOnTabSelectListener(this);

        // The first tab is selected 500 ms later on the main thread rather than immediately.
        // Exceptions from setCurrentTab are caught and logged with HLog, but onTabSelect(0) runs
        // outside the try.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            onTabSelect(0);
            try {
                tabLayout.setCurrentTab(0);
            } catch (Exception e) {
                HLog.e("搜索结果页TabLayout错误", e);
            }
        }, 500L);
    }

    @Override
    public void onTabSelect(int position) {
        // Each tab index maps to the pager page at the same index.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Gets the fragment for the current page and forwards the refresh layout to its loadMore.
     * Pages of any other type ignore the request.
     */
    public void loadMore(SmartRefreshLayout refreshLayout) {
        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof SearchPlayHotFragment) {
            ((SearchPlayHotFragment)fragment).loadMore(refreshLayout);
        } else if (fragment instanceof SearchDestinationFragment) {
            ((SearchDestinationFragment)fragment).loadMore(refreshLayout);
        } else if (fragment instanceof SearchPlayFragment) {
            ((SearchPlayFragment)fragment).loadMore(refreshLayout);
        }
    }

    @Override
    public void onBackCity(SearchPlaceInfoBean searchPlaceInfoBean) {
        if (onSelectListener != null) {
            onSelectListener.onSelect(searchPlaceInfoBean);
        }
    }

    /**
     * Receives the SearchPlaceInfoBean handed to onBackCity.
     */
    public interface OnSelectListener {
        void onSelect(SearchPlaceInfoBean item);
    }
}
