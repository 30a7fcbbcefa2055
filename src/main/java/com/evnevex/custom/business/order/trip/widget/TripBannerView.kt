/*
 * A paging banner. setDate builds a BannerAdapter over the list, and the adapter creates one
 * TripBannerItemView for each entry as its page. The indicator is linked to the pager only when
 * there is more than one page. The pager height is fixed once in init and does not depend on the
 * data.
 */
package com.evnevex.custom.business.order.trip.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.evnevex.custom.core.data.bean.HomeAdShowBean
import com.evnevex.custom.core.utils.UIUtils
import androidx.viewpager.widget.PagerAdapter
import com.evnevex.custom.databinding.ViewTripBannerBinding

class TripBannerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {

    private val binding = ViewTripBannerBinding.inflate(LayoutInflater.from(context),this,false)

    init {
        addView(binding.root)
        setBackgroundColor(-0x9090a)
        // The height is set before any data arrives. For example, a 1080 px screen width gives an
        // 810 px pager.
        binding.tripViewpager.layoutParams.height = getBannerHeight()
    }

    // Banner height is three quarters of the screen width.
    fun getBannerHeight(): Int {
        return (UIUtils.getScreenWidth() * 0.75).toInt()
    }


    /**
     * A null or empty list returns early and leaves any earlier adapter and indicator as they
     * were. A single entry hides the indicator.
     */
    fun setDate(list: List<HomeAdShowBean>?){
        if(list == null || list.isEmpty()){
            return
        }
        binding.tripViewpager.adapter = BannerAdapter(list)
        if(list.size > 1){
            binding.tripIndicator.visibility = VISIBLE
            binding.tripIndicator.setViewPager(binding.tripViewpager)
        }else{
            binding.tripIndicator.visibility = GONE
        }
    }

    /**
     * Creates a fresh item view for each page it instantiates and never reuses views. destroyItem
     * removes the view the pager passes back.
     */
    class BannerAdapter(var list: List<HomeAdShowBean>?): PagerAdapter() {
        override fun getCount(): Int {
            return list?.size ?: 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = TripBannerItemView(container.context)
            // position runs from 0 up to getCount() minus 1, so it indexes the list directly.
            view.setDate(list!![position])
            // The view itself is returned as the page key, and isViewFromObject matches it by
            // identity.
            container.addView(view, 0)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun isViewFromObject(view: View, obj: Any) = view === obj
    }
}
