/*
 * Builds one PoiCollectPlayFragment per tag and pages them through a FragmentStatePagerAdapter.
 * Only the first tab receives the preloaded play list. Each fragment reports a chosen play back to
 * the single OnClickItemListener. The fragment list is filled once, in init.
 */
package com.evnevex.custom.business.collect

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PlayType

import androidx.fragment.app.FragmentStatePagerAdapter

class PoiCollectAdapter(fragmentManager: FragmentManager, tags: ArrayList<PlayType>?, list: List<PlayBean?>?, placeId: String?, placeType: String?, keyword: String?, onClickItemListener: OnClickItemListener?) : FragmentStatePagerAdapter(fragmentManager) {
    /**
     * Filled only in init, so the page count is fixed after construction.
     */
    var views = ArrayList<BaseFragment>()
    override fun getCount(): Int {
        return views.size
    }

    override fun getItem(position: Int): Fragment {
        return views[position]
    }

    interface OnClickItemListener {
        fun clickItemPlay(playBean: PlayBean?)
    }

    init {
        // A null tag list leaves the adapter with zero pages.
        if (tags != null) {
            val size = tags.size
            for (i in 0 until size) {
                val playCard = tags[i]
                // Only the first tab gets the given list, with null entries removed; every other
                // tab gets null.
                val collectPlayFragment = PoiCollectPlayFragment.newInstance(placeId, placeType, keyword, playCard, if (i == 0) list?.filterNotNull() else null)
                collectPlayFragment.setOnPlayListListener(object : PoiCollectPlayFragment.OnPlayListListener {
                    override fun onResult(playBean: PlayBean?) {
                        if (onClickItemListener != null) {
                            onClickItemListener.clickItemPlay(playBean)
                        }
                    }
                })
                views.add(collectPlayFragment)
            }
        }
    }
}
