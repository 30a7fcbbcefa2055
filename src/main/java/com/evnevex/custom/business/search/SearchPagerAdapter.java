/*
 * Builds one search page fragment per PlayType up front and hands them out by position. The page
 * kind comes from getPoiType: 0 gives a hot-plays page that also receives hotPlays, 11 and 12 give
 * a destination page whose picked place is passed to OnClickItemListener.onBackCity, and any other
 * value gives a play page. Pages keep the order of the input list.
 */
package com.evnevex.custom.business.search;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evnevex.custom.business.search.fg.SearchDestinationFragment;
import com.evnevex.custom.business.search.fg.SearchPlayFragment;
import com.evnevex.custom.business.search.fg.SearchPlayHotFragment;
import com.evnevex.custom.core.base.BaseFragment;
import com.evnevex.custom.core.data.bean.PlayBean;
import com.evnevex.custom.core.data.bean.PlayType;
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean;

import java.util.ArrayList;
import java.util.List;

import z0.l_2;

public class SearchPagerAdapter extends l_2 {

    /**
     * Filled once in the constructor and read by getCount and getItem, so a null or empty type
     * list yields zero pages.
     */
    public List<BaseFragment> views = new ArrayList<>();

    public SearchPagerAdapter(FragmentManager fm, String sugKey, String referPageName, List<PlayType> list, List<PlayBean> hotPlays, String referPageTitle, OnClickItemListener listener) {
        super(fm);
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                PlayType playBean = list.get(i);
                if (playBean.getPoiType() == 0) {
                    views.add(SearchPlayHotFragment.newInstance(sugKey, referPageName, playBean, referPageTitle, hotPlays));
                } else if (playBean.getPoiType() == 11 || playBean.getPoiType() == 12) {
                    SearchDestinationFragment destinationFragment = SearchDestinationFragment.newInstance(sugKey, referPageName, playBean);
                    // The lambda checks listener at click time, so with a null listener the chosen
                    // city is simply dropped.
                    destinationFragment.setListener(placeInfo -> {
                        if (listener != null) {
                            listener.onBackCity(placeInfo);
                        }
                    });
                    views.add(destinationFragment);
                } else {
                    views.add(SearchPlayFragment.newInstance(sugKey, referPageName, playBean, referPageTitle));
                }
            }
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position must be below views.size(); otherwise the list throws.
        return views.get(position);
    }

    public interface OnClickItemListener {
        void onBackCity(SearchPlaceInfoBean placeInfo);
    }
}
