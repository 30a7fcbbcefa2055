/*
 * Hosts a list of small banner entries: the adapter is given SmallBannerItemView as its item view
 * for each HomeAdShowBean, and setData passes a possibly null list straight to the adapter's
 * addData.
 */
package com.evnevex.custom.business.home.banner

import adapter.EmptyAwareListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.core.data.bean.HomeAdShowBean
import com.evnevex.custom.databinding.FragmentSmallBannerBinding

class SmallBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
): FrameLayout(context, attrs) {

    private val binding = FragmentSmallBannerBinding.inflate(LayoutInflater.from(context), this, false)
    private val adpater: EmptyAwareListAdapter<HomeAdShowBean>

    init {
        addView(binding.root)

        // The adapter receives the item view class, which implements BindableItemView for the bean
        // type.
        adpater = EmptyAwareListAdapter(context, SmallBannerItemView::class.java)
        binding.smallBannerList.setAdapter(adpater)
    }

    fun setData(data: List<HomeAdShowBean>?) {
        adpater?.addData(data)
    }

}
