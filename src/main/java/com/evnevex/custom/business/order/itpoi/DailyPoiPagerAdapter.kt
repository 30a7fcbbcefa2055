/*
 * Builds one pager page per tag, in tag order, and hands them to a view pager through
 * FragmentStatePagerAdapter. Every fragment is created up front in init and kept in views, so
 * getCount and getItem only read that list. A null fragmentManager throws at construction because
 * of the !! on the super call.
 */
package com.evnevex.custom.business.order.itpoi

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.evnevex.custom.business.order.itpoi.fg.CharterCollectFragment
import com.evnevex.custom.business.order.itpoi.fg.DailyPlayHotFragment
import com.evnevex.custom.business.order.itpoi.fg.DailyPlayListFragment
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PlayType

import androidx.fragment.app.FragmentStatePagerAdapter

class DailyPoiPagerAdapter(fragmentManager: FragmentManager?,
                           placeId: String?,
                           placeName: String?,
                           placeType: String?,
                           endCityId: String?,
                           endCityName: String?,
                           tags: MutableList<PlayType>?,
                           playList:MutableList<PlayBean>?,
                           fenceRestrict: Int?) : FragmentStatePagerAdapter(fragmentManager!!) {

    /**
     * Page index equals tag index. The list stays empty when tags is null or empty, so the pager
     * then shows no pages.
     */
    var views:MutableList<BaseFragment> = mutableListOf()

    init {
        if(tags != null && tags.isNotEmpty()) {
            for (item in tags) {
                // Only poiType 0 pages receive playList. For example, tags with poiTypes [0, 13,
                // 5] give a hot page, then a collect page, then a list page.
                if (item.poiType == 0) {
                    views.add(DailyPlayHotFragment.newInstance(placeId, placeType, item, playList, fenceRestrict))
                } else if (item.poiType == 13) {//我的收藏
                    val params = CharterCollectFragment.Params()
                    params.placeId = placeId
                    params.placeName = placeName
                    params.endCityId = endCityId
                    params.endCityName = endCityName
                    params.fenceRestrict = fenceRestrict
                    views.add(CharterCollectFragment.newInstance(params))

                } else {
                    // Any poiType other than 0 or 13 falls through to a list page.
                    views.add(DailyPlayListFragment.newInstance(placeId, placeType, item, fenceRestrict))
                }
            }
        }
    }

    override fun getCount(): Int {
        return views.size
    }

    /**
     * Returns the same prebuilt instance each time, so position must lie in 0 until views.size.
     */
    override fun getItem(position: Int): Fragment {
        return views[position]
    }

}
