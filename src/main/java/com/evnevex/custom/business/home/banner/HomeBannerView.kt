/*
 * Shows a swipeable ad carousel. setDate wraps the list in a new BannerAdapter on the ViewPager
 * and shows the page indicator only when there is more than one page. The adapter builds a fresh
 * HomeBannerItemView for each page the pager requests and removes it again in destroyItem, with no
 * reuse of views.
 */
package com.evnevex.custom.business.home.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import com.evnevex.custom.core.data.bean.HomeAdShowBean
import com.evnevex.custom.databinding.HomeBannerViewLayoutBinding

class HomeBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = HomeBannerViewLayoutBinding.inflate(LayoutInflater.from(context),this,false)

    init {
        addView(binding.root)
    }

    fun setDate(list: List<HomeAdShowBean>?) {
        // Null or empty input changes nothing, so the previous adapter and indicator state stay in
        // place.
        if (list != null && !list.isEmpty()) {
            val adapter = BannerAdapter(list)
            binding.homeBannerViewpager.adapter = adapter
            // With exactly one item the indicator is hidden and never attached to the pager.
            if (list.size > 1) {
                binding.homeBannerIndicator.visibility = VISIBLE
                binding.homeBannerIndicator.setViewPager(binding.homeBannerViewpager)
            } else {
                binding.homeBannerIndicator.visibility = GONE
            }
        }
    }

    class BannerAdapter(var list: List<HomeAdShowBean>?) : PagerAdapter() {
        override fun getCount(): Int {
            return if (list != null) list!!.size else 0
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            // An identity check is enough because instantiateItem returns the page view itself as
            // the key object.
            return view === o
        }

        override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
            // A new view is built every time a position is instantiated, and views removed in
            // destroyItem are not kept for later pages.
            val view = HomeBannerItemView(viewGroup.context)
            val bean = list!![position]
            view.init(bean)
            viewGroup.addView(view, 0)


            return view
        }


        /**销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来
         */
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View?)
        }

    }
}
