/*
 * Renders one day of a charter order as a card. setData fills the inflated layout from a
 * CharterConfirmBean: a "Day N" header for multi-day orders, a title and place description from
 * the day's range, a usage-time and limit subtitle, and an underlined link that opens the fence
 * map with the ordered stop list. When the bean has waypoints, it fills the nested
 * OrderTripRoutesView with pick-up and drop-off lines plus one row per waypoint, clearing old rows
 * first. dailyRangeBean must be non-null, and startCityBean must be set whenever the city label,
 * map link or route block is used.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.business.order.map.MapFenceActivity
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.DailyRangeBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.databinding.OrderTripItemBinding
import utils.StringUtils

/**
 * 包车订单详情item
 */
class OrderTripItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Inflated with attachToParent false and added in init, so the binding root becomes this
     * LinearLayout's only child.
     */
    private val binding: OrderTripItemBinding = OrderTripItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        orientation = VERTICAL
    }

    /**
     * index is the zero-based day position, so index 0 shows "Day1"; the header is shown only when
     * dayCount is above 1.
     */
    fun setData(index: Int, confirmBean: CharterConfirmBean) {
        if (confirmBean.dayCount > 1) {
            binding.orderTripDayLayout.visibility = View.VISIBLE
            binding.orderTripDayTv.text = "Day" + (index + 1)
            // The city label appears only when there is neither a start POI nor any waypoint; in
            // every other multi-day case it is hidden.
            if (confirmBean.startPoiInfo == null && confirmBean.poiList.size <= 0) {
                binding.orderTripCityTv.visibility = View.VISIBLE
                binding.orderTripCityTv.text = confirmBean.startCityBean!!.name
            } else {
                binding.orderTripCityTv.visibility = View.GONE
            }
        } else {
            binding.orderTripDayLayout.visibility = View.GONE
            binding.orderTripCityTv.visibility = View.GONE
        }
        val dailyRangeBean: DailyRangeBean = confirmBean.dailyRangeBean!!
        var title = dailyRangeBean.tourTypeName
        if (!TextUtils.isEmpty(title)) {
            // For crosstown days the tour type name is replaced by a "go to end city" title, which
            // needs endCityBean. An empty tourTypeName hides the title even on crosstown days.
            if (dailyRangeBean.isCrosstown()) {
                title = "包车前往" + confirmBean.endCityBean!!.name
            }
            binding.orderTripFenceTitleTv.text = title
            binding.orderTripFenceTitleTv.visibility = View.VISIBLE
        } else {
            binding.orderTripFenceTitleTv.visibility = View.GONE
        }
        val referencePlaces: String? = dailyRangeBean.referencePlaces
        // The reference places are hidden on crosstown days even when present.
        if (!TextUtils.isEmpty(referencePlaces) && !dailyRangeBean.isCrosstown()) {
            binding.orderTripFenceDescTv.text = referencePlaces
            binding.orderTripFenceDescTv.visibility = View.VISIBLE
        } else {
            binding.orderTripFenceDescTv.visibility = View.GONE
        }
        // The subtitle joins the service time and its "use car" suffix with the hour and kilometre
        // limits, e.g. containTimes 8 and containDistance 100 give "…用车当日限8小时 100公里".
        val useCarTime: String? = StringUtils.format(OrderUtils.getServiceTime(confirmBean.startDate) + "用车")
        val limitRange: String = "当日限" + dailyRangeBean.containTimes + "小时 " + dailyRangeBean.containDistance + "公里"
        binding.orderTripSubtitleTv.text = useCarTime + limitRange
        if (dailyRangeBean.isCrosstown()) {
            binding.orderTripFenceDetailTv.visibility = View.GONE
        } else {
            binding.orderTripFenceDetailTv.visibility = View.VISIBLE
            // setFlags replaces every paint flag with underline alone, which clears anti-aliasing,
            // so the next line turns it back on.
            binding.orderTripFenceDetailTv.paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)
            binding.orderTripFenceDetailTv.paint.isAntiAlias = true
            // The list is built when clicked, in start, waypoints, end order, from the bean's
            // state at that moment; a missing start or end POI is simply left out.
            binding.orderTripFenceDetailTv.setOnClickListener() {
                val list = ArrayList<PlayBean>()
                if (confirmBean.startPoiInfo != null) {
                    list.add(confirmBean.startPoiInfo!!)
                }
                list.addAll(confirmBean.poiList)
                if (confirmBean.endPoiInfo != null) {
                    list.add(confirmBean.endPoiInfo!!)
                }
                ARouter.getInstance()
                        .build("/fence/map")
                        .withSerializable("mapParams", MapFenceActivity.MapParams(confirmBean.startCityBean!!.cityId, dailyRangeBean.tourType, list))
                        .navigation()
            }
        }
        // The route block shows only when there is at least one waypoint; a missing start or end
        // POI is shown as the placeholder text instead of a name.
        if (confirmBean.poiList.size > 0) {
            val startPoiName: String? = if (confirmBean.startPoiInfo != null) {
                confirmBean.startPoiInfo!!.nameCn
            } else {
                "未填写"
            }
            val endPoiName: String? = if (confirmBean.endPoiInfo != null) {
                confirmBean.endPoiInfo!!.nameCn
            } else {
                "未填写"
            }
            val routeBefore: String = confirmBean.startCityBean!!.name + " · " + startPoiName
            // The drop-off city falls back to the start city when there is no end city.
            val routeSit = if (confirmBean.endCityBean == null) confirmBean.startCityBean!!.name else confirmBean.endCityBean!!.name
            val routeAfter: String = "$routeSit · $endPoiName"
            binding.orderTripRoutesView.setData("上车地点", routeBefore, null, "下车地点", routeAfter, null)
            binding.orderTripRoutesView.visibility = View.VISIBLE
            // Removes rows added by an earlier setData, so rebinding the same view does not
            // duplicate waypoints.
            binding.orderTripRoutesView.initContainerLayout()
            val size: Int = confirmBean.poiList.size
            // Only the first row gets the hint, with 30dp top padding; later rows get 20dp, and
            // the last row gets 10dp bottom. Three waypoints give (30,0), (20,0), (20,10).
            for (i in 0 until size) {
                val hint = if (i == 0) {
                    "途经景点"
                } else {
                    null
                }
                val paddingTop = if (i == 0) {
                    30
                } else {
                    20
                }
                val paddingBottom = if (i == size - 1) {
                    10
                } else {
                    0
                }
                binding.orderTripRoutesView.addItemView(hint, confirmBean.poiList.get(i).nameCn, null, paddingTop, paddingBottom)
            }
        } else {
            binding.orderTripRoutesView.visibility = View.GONE
        }
    }

}
