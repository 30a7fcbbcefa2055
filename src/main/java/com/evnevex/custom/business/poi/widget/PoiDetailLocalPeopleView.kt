/*
 * Shows a horizontal strip of local guide cards on a POI detail page, and stays hidden until
 * setProviderListBean receives a non-empty guide list. ProviderDataBean carries that list, a flag
 * that hides the header, and optional city and country ids that are used only by the footer's
 * click. The init block inflates the binding, sets up the horizontal RecyclerView with spacing and
 * a single-type adapter, and wires the header button. setProviderListBean then toggles the header,
 * fills the adapter, sets the item click and, when the total is large, appends a clickable footer.
 */
package com.evnevex.custom.business.poi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.evnevex.custom.R
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.data.bean.GuideBean
import com.evnevex.custom.core.data.bean.GuideBeans
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.SpaceItemDecoration
import com.evnevex.custom.core.widget.HbcRecyclerSingleTypeAdpater
import com.evnevex.custom.core.widget.HbcRecyclerTypeBaseAdpater

import com.evnevex.custom.databinding.ViewPoiDetailLocalPeopleBinding

/**
 * 当地华人
 */
class PoiDetailLocalPeopleView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * When isOnlyItem is true, setProviderListBean hides both the title and the header button.
     */
    class ProviderDataBean(var providerListBean: GuideBeans?, var isOnlyItem: Boolean) {
        /**
         * Convenience constructor that defaults isOnlyItem to false.
         */
        constructor(providerListBean: GuideBeans?) : this(providerListBean, false)

        var cityId: Int? = null
        var cityName: String? = null
        var countryId: Int? = null
        var countryName: String? = null

        /**
         * The ids may be set after construction; setProviderListBean reads them only inside the
         * footer's click listener.
         */
        fun setCityInfo(cityId: Int?, cityName: String?) {
            this.cityId = cityId
            this.cityName = cityName
        }

        fun setCountryInfo(countryId: Int?, countryName: String?) {
            this.countryId = countryId
            this.countryName = countryName
        }

    }

    /**
     * Inflated with attachToRoot false and then added in init through addView, so the binding root
     * becomes this layout's child.
     */
    private val binding: ViewPoiDetailLocalPeopleBinding = ViewPoiDetailLocalPeopleBinding.inflate(LayoutInflater.from(context), this, false)
    private var mAdpater: HbcRecyclerSingleTypeAdpater<GuideBean>

    init {
        addView(binding.root)
        // Starts hidden; only setProviderListBean with a non-empty list makes it visible.
        visibility = GONE

        val layoutManager = LinearLayoutManager(this.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.poiDetailLocalPeopleRv.layoutManager = layoutManager
        val itemDecoration = SpaceItemDecoration()
        // All offsets are converted from dp to px through UIUtils.dip2px before being passed to
        // SpaceItemDecoration, and two of them are negative.
        itemDecoration.setItemOffsets(UIUtils.dip2px(12f), UIUtils.dip2px(12f), -UIUtils.dip2px(6f), 0, -UIUtils.dip2px(6f), 0, 0)
        binding.poiDetailLocalPeopleRv.addItemDecoration(itemDecoration)

        // Each row is built from LocalPeopleItemView, and this one adapter instance is reused by
        // every setProviderListBean call.
        mAdpater = HbcRecyclerSingleTypeAdpater<GuideBean>(this.context, LocalPeopleItemView::class.java)
        binding.poiDetailLocalPeopleRv.adapter = mAdpater

        binding.poiDetailLocalPeopleCustomTv.setOnClickListener{
            clickProvider()
        }
    }

    /**
     * 点击当地华人
     */
    private fun clickProvider() {
        // Opens the custom home screen, then logs the click with page, module and action labels.
        IntentUtils.customHome()
        StatisticUtils.onAppClick("详情页", "Poi", "点击当地华人按钮")
    }


    /**
     * 当地华人数据
     */
    fun setProviderListBean(providerDataBean: ProviderDataBean?) {
        // A null bean, a null list or an empty list all hide the whole view and return before the
        // header or adapter is touched.
        if (providerDataBean?.providerListBean == null || providerDataBean.providerListBean?.list == null || providerDataBean.providerListBean?.list!!.isEmpty()) {
            visibility = GONE
            return
        }

        val providerBeans = providerDataBean.providerListBean
        if (providerDataBean.isOnlyItem) {
            binding.poiDetailLocalPeopleTitleTv.visibility = GONE
            binding.poiDetailLocalPeopleCustomTv.visibility = GONE
        } else {
            binding.poiDetailLocalPeopleCustomTv.visibility = VISIBLE
            binding.poiDetailLocalPeopleTitleTv.visibility = VISIBLE
            // The title uses total, not the list size, so a total of 12 reads "12位当地华人为您服务" even
            // if fewer cards are listed.
            binding.poiDetailLocalPeopleTitleTv.text = providerBeans!!.total.toString() + "位当地华人为您服务"
        }
        visibility = VISIBLE
        mAdpater.addData(providerBeans!!.list)

        // The listener is set again on each call and opens the tapped guide's providerPageUrl in a
        // web view.
        mAdpater.setOnItemClickListener(object : HbcRecyclerTypeBaseAdpater.OnItemClickListener<GuideBean> {
            override fun onItemClick(view: View?, position: Int, itemData: GuideBean?) {
                IntentUtils.webview(itemData?.providerPageUrl)
                StatisticUtils.onAppClick("详情页", "Poi", "点击当地华人详情")
            }
        })

        // The footer is added only when total is above 10, so a total of exactly 10 gets no
        // footer.
        if (providerBeans!!.total > 10) {
            // Existing footers are cleared first, so that a repeated call with a large total does
            // not stack two footers.
            mAdpater.cleanAllFooterView(false)
            val footerLayout = FrameLayout(context)
            footerLayout.setPadding(0, UIUtils.dip2px(8f), 0, 0)
            val bgLayout = FrameLayout(context)
            bgLayout.setBackgroundResource(R.drawable.bg_footer_poi_view)
            val imageView = ImageView(context)
            imageView.setBackgroundResource(R.drawable.icon_footer_poi_view)
            bgLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The footer is 180dp wide and as tall as the row. It has 8dp of top padding, and the
            // icon fills the background frame.
            footerLayout.addView(bgLayout, UIUtils.dip2px(180f), ViewGroup.LayoutParams.MATCH_PARENT)
            mAdpater.addFooterView(footerLayout)
            footerLayout.setOnClickListener {
                // Null ids become empty strings, so cityId 5 with a null countryId calls
                // providerList("5", "").
                IntentUtils.providerList(if (providerDataBean?.cityId != null)  ""+ providerDataBean?.cityId else "",
                    if (providerDataBean?.countryId != null)  ""+ providerDataBean?.countryId else "")
            }
        }
    }
}
