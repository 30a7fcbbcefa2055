/*
 * Renders a route card as a composite RelativeLayout: a top and bottom stop pair on the inner
 * routes view, a container of OrderRoutesItemView rows for stops along the way, an optional day
 * title with a fence link, and a "more" text and icon pair. Rows in the container are reused by
 * index, and new rows are appended when a list is longer than the current child count. Surplus
 * rows are hidden with GONE rather than removed, so the container only grows. The four journey
 * methods each set the more indicator themselves. The two single-day methods delegate their
 * way-stop rows to setPassAddressInfoListInDetail.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.business.order.map.MapFenceActivity
import com.evnevex.custom.core.data.api.params.OrderCharterParams
import com.evnevex.custom.core.data.bean.JourneyItemBean

import kotlin.jvm.JvmOverloads

import com.evnevex.custom.databinding.OrderMultiRoutesBinding

class OrderMultiRoutesView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null): RelativeLayout(context, attrs) {
    /**
     * Inflated with attachToRoot false and then added in init, so the inflated root becomes a
     * child of this layout.
     */
    private val binding: OrderMultiRoutesBinding = OrderMultiRoutesBinding.inflate(LayoutInflater.from(context),this,false)

    companion object {
        // Caps how many way-stop rows setJourneySingleInList shows.
        private const val DEFAULT_SHOW_COUNT = 1 // 默认展示途经地点条数
    }

    init {
        addView(binding.root)
    }

    /**
     * 设置上下两段路线的提示、标题和副标题
     */
    fun setData(topHint: String?,topTitle: String?,topSubtitle: String?,bottomHint: String?,bottomTitle: String?,bottomSubtitle: String?) {
        binding.orderMultiRoutesView.setData(topHint,topTitle,topSubtitle,bottomHint,bottomTitle,bottomSubtitle)
    }

    /**
     * 详情展示全部途经景点，多余的子视图隐藏
     */
    fun setJourneyListInDetail(journeyList: MutableList<JourneyItemBean>?, priceStraddleCity: Int) {
        setMoreShow(false)
        var index = 0
        // Every child of this container is cast to OrderRoutesItemView, so any other child type
        // makes the cast throw ClassCastException.
        val containerLayout = binding.orderMultiRoutesView.binding.orderRoutesContainerLayout
        val childCount = containerLayout.childCount
        if (!journeyList.isNullOrEmpty()) {
            val count = journeyList.size
            for (i in 0 until count) {
                // Rows are appended only at the end and i grows by one, so a new row always lands
                // at index i.
                val itemView = if (i < childCount) {
                    containerLayout.getChildAt(i) as OrderRoutesItemView
                } else {
                    OrderRoutesItemView(context).also { containerLayout.addView(it) }
                }
                val journeyItem = journeyList[i]
                // The out-of-town mark needs both the order-level flag equal to 1 and the item
                // flag; with priceStraddleCity 0 the mark is false even when isOutTownPrice is
                // true.
                val outTown = priceStraddleCity == 1 && journeyItem.isOutTownPrice
                itemView.setData("途经景点",journeyItem.poiName,journeyItem.poiAdress,outTown,null)
                itemView.visibility = VISIBLE
            }
            // With 5 existing rows and 3 items, rows 3 and 4 are hidden.
            if (childCount - count > 0) {
                index = count
                (index until childCount).forEach { i -> containerLayout.getChildAt(i).visibility = GONE }
            }
        } else {
            // A null or empty list hides every row and removes none.
            while (index < childCount) {
                containerLayout.getChildAt(index).visibility = GONE
                index++
            }
        }
    }

    /**
     * 列表展示，只显示一条途经景点，优先显示跨城计价的景点
     */
    fun setJourneyListInList(journeyList: List<JourneyItemBean>?, priceStraddleCity: Int) {
        binding.orderMultiRoutesView.visibility = VISIBLE
        var journeyItem: JourneyItemBean? = null
        var index = 0
        val containerLayout = binding.orderMultiRoutesView.binding.orderRoutesContainerLayout
        val childCount = containerLayout.childCount
        if (!journeyList.isNullOrEmpty()) {
            val count = journeyList.size
            for (i in 0 until count) {
                val journeyBean = journeyList[i]
                // Picks the first item by default, then switches to the first out-of-town item and
                // stops; for [A, B(out), C(out)] it picks B.
                if (journeyItem == null) {
                    journeyItem = journeyBean
                }
                if (journeyBean.isOutTownPrice) {
                    journeyItem = journeyBean
                    break
                }
            }

            // Only row 0 is written here; rows after it keep whatever visibility they had.
            val itemView = if (childCount > 0) {
                containerLayout.getChildAt(0) as OrderRoutesItemView
            } else {
                OrderRoutesItemView(context).also { containerLayout.addView(it) }
            }

            // The non-null assertion holds because a non-empty list always sets journeyItem on the
            // first pass.
            itemView.setData("途经景点",journeyItem!!.poiName,journeyItem.poiAdress,if (priceStraddleCity == 1) journeyItem.isOutTownPrice else false,null)
            itemView.visibility = VISIBLE
            // Only one row is shown, so the more indicator appears only when other entries were
            // left out.
            if (journeyList.size > 1) {
                setMoreShow(true)
            } else{
                setMoreShow(false)
            }
        } else {
            while (index < childCount) {
                containerLayout.getChildAt(index).visibility = GONE
                index++
            }
            setMoreShow(false)
        }
    }

    /**
     * 详情展示单日行程的上下车地点及全部途经地点
     * 跨城且没有上车地点和途经地点时只显示城市
     */
    fun setJourneySingle(isShowTitle:Boolean,journeySingle: OrderCharterParams.JourneySingle) {
        setMoreShow(false)

        val journeySize = if (journeySingle.passAddressInfo.isNullOrEmpty()) 0 else journeySingle.passAddressInfo!!.size

        // City-only mode needs no start address, no way-stops and a crosstown journey; the labels
        // then name cities instead of places.
        val isOutTownPrice = if (journeySingle.startAddress == null && journeySize == 0 && journeySingle.isCrosstown()) true else false
        var start = if (isOutTownPrice)"上车城市" else "上车地点"
        var end = if (isOutTownPrice)"下车城市" else "下车地点"
        // With a title, the limits line and the day-number prefix on both labels come from
        // journeySingle.index.
        if (isShowTitle) {
            binding.orderMultiRoutesTitleTv.visibility = VISIBLE
            val tag = "第" + journeySingle.index + "天 " + OrderUtils.getServiceTime(journeySingle.serviceTime) + "出发"
            val tagPrice = tag + "\n当日限" + journeySingle.serviceMaxTime + "小时 " + journeySingle.serviceMaxDistance + "公里"
            binding.orderMultiRoutesTitleTv.text = tagPrice
            start = "第" + journeySingle.index + "天" + start
            end = "第" + journeySingle.index + "天" + end

            if (journeySingle.isShowFence()) {
                binding.orderMultiRoutesTitleTv.setPadding(0,0,0,0)
                binding.orderMultiRoutesFenceTv.visibility = VISIBLE
                // Assigning flags replaces every paint flag, which clears anti-aliasing, so
                // anti-aliasing must be set again afterwards.
                binding.orderMultiRoutesFenceTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                binding.orderMultiRoutesFenceTv.paint.isAntiAlias = true
                binding.orderMultiRoutesFenceTv.setOnClickListener {
                    // startCityInfo and tourType are asserted non-null only when the link is
                    // clicked, so a missing value crashes at that point.
                    val mapParams = MapFenceActivity.MapParams(journeySingle.startCityInfo!!.cityId,journeySingle.tourType!!, OrderUtils.getPoiList(journeySingle))
                    ARouter.getInstance().build("/fence/map").withSerializable("mapParams",mapParams).navigation()
                }
            }
        } else {
            binding.orderMultiRoutesTitleTv.visibility = GONE
        }

        // Three outcomes: city names only, a hidden inner view when there is nothing to show, or
        // full addresses.
        if (isOutTownPrice) {
            binding.orderMultiRoutesView.visibility = VISIBLE
            binding.orderMultiRoutesView.setTopData(start,journeySingle.startCityInfo!!.cityName,null)
            binding.orderMultiRoutesView.setBottomData(end,journeySingle.endCityInfo!!.cityName,null)
        } else if (journeySingle.startAddress == null && journeySize == 0) {
            binding.orderMultiRoutesView.visibility = GONE
        } else {
            binding.orderMultiRoutesView.visibility = VISIBLE

            // Gives "city address" with the detail line as subtitle; a missing or empty address
            // gives the city name plus two spaces and a not-filled marker. startCityInfo must be
            // non-null on both branches.
            if (journeySingle.startAddress != null && !TextUtils.isEmpty(journeySingle.startAddress!!.address)) {
                binding.orderMultiRoutesView.setTopData(start,journeySingle.startCityInfo!!.cityName + " " + journeySingle.startAddress!!.address,journeySingle.startAddress!!.addressDetail)
            } else {
                binding.orderMultiRoutesView.setTopData(start,journeySingle.startCityInfo!!.cityName + "  未填写",null)
            }

            if (journeySingle.endAddress != null && !TextUtils.isEmpty(journeySingle.endAddress!!.address)) {
                binding.orderMultiRoutesView.setBottomData(end,journeySingle.endCityInfo!!.cityName + " " + journeySingle.endAddress!!.address,journeySingle.endAddress!!.addressDetail)
            } else {
                binding.orderMultiRoutesView.setBottomData(end,journeySingle.endCityInfo!!.cityName + "  未填写",null)
            }

            if (!journeySingle.passAddressInfo.isNullOrEmpty()) {
                // Unlike the list variant, all way-stops are shown here.
                setPassAddressInfoListInDetail(journeySingle.passAddressInfo,journeySingle.passAddressInfo!!.size)
            }
        }
    }

    /**
     * 列表展示 途经默认显示一条
     */
    fun setJourneySingleInList(totalDay:Int,journeySingle: OrderCharterParams.JourneySingle) {
        val journeyDayCount = if (journeySingle.passAddressInfo.isNullOrEmpty()) 0 else journeySingle.passAddressInfo!!.size

        // The indicator is hidden only for a single day with no way-stops; one day with 2
        // way-stops still shows it.
        setMoreShow(if (totalDay <= 1 && journeyDayCount == 0) false else true)

        val isOutTownPrice = if (journeySingle.startAddress == null && journeyDayCount == 0 && journeySingle.isCrosstown()) true else false
        var start = if (isOutTownPrice)"上车城市" else "上车地点"
        var end = if (isOutTownPrice)"下车城市" else "下车地点"
        // With more than one day the title's visibility is left unchanged here; with one day it is
        // hidden.
        if (totalDay > 1) {
            start = "第" + journeySingle.index + "天" + start
            end = "第" + journeySingle.index + "天" + end
        } else {
            binding.orderMultiRoutesTitleTv.visibility = GONE
        }

        if (isOutTownPrice) {
            binding.orderMultiRoutesView.visibility = VISIBLE
            binding.orderMultiRoutesView.setTopData(start,journeySingle.startCityInfo!!.cityName,null)
            binding.orderMultiRoutesView.setBottomData(end,journeySingle.endCityInfo!!.cityName,null)
        } else if (journeySingle.startAddress == null && journeyDayCount == 0) {
            binding.orderMultiRoutesView.visibility = GONE
        } else {
            binding.orderMultiRoutesView.visibility = VISIBLE

            if (journeySingle.startAddress != null && !TextUtils.isEmpty(journeySingle.startAddress!!.address)) {
                binding.orderMultiRoutesView.setTopData(start,journeySingle.startCityInfo!!.cityName + " " + journeySingle.startAddress!!.address,journeySingle.startAddress!!.addressDetail)
            } else {
                binding.orderMultiRoutesView.setTopData(start,journeySingle.startCityInfo!!.cityName + "  未填写",null)
            }

            if (journeySingle.endAddress != null && !TextUtils.isEmpty(journeySingle.endAddress!!.address)) {
                binding.orderMultiRoutesView.setBottomData(end,journeySingle.endCityInfo!!.cityName + " " + journeySingle.endAddress!!.address,journeySingle.endAddress!!.addressDetail)
            } else {
                binding.orderMultiRoutesView.setBottomData(end,journeySingle.endCityInfo!!.cityName + "  未填写",null)
            }
        }

        // The count is capped at DEFAULT_SHOW_COUNT; with 3 way-stops only the first row shows and
        // any existing rows after it are hidden.
        if (journeyDayCount != 0) {
            if (journeyDayCount <= DEFAULT_SHOW_COUNT) {
                setPassAddressInfoListInDetail(journeySingle.passAddressInfo,journeyDayCount)
            } else {
                setPassAddressInfoListInDetail(journeySingle.passAddressInfo,DEFAULT_SHOW_COUNT)
            }
        } else {
            // No way-stops means every existing row is hidden.
            val orderRoutesLayout = binding.orderMultiRoutesView.binding.orderRoutesContainerLayout
            val count = orderRoutesLayout.childCount
            (0 until count).forEach { index ->
                binding.orderMultiRoutesView.binding.orderRoutesContainerLayout.getChildAt(index).visibility = GONE
            }
        }
    }

    /**
     * Text and icon are always toggled together.
     */
    fun setMoreShow(isShow:Boolean) {
        if (isShow) {
            binding.orderMultiRoutesMoreTv.visibility = VISIBLE
            binding.orderMultiRoutesMoreIv.visibility = VISIBLE
        } else{
            binding.orderMultiRoutesMoreTv.visibility = GONE
            binding.orderMultiRoutesMoreIv.visibility = GONE
        }
    }

    /**
     * Shows list[0 until size]. size must not exceed list.size, or list[index] throws. A null list
     * or a size of 0 or less hides all rows. These rows never carry the out-of-town mark.
     */
    fun setPassAddressInfoListInDetail(list: List<OrderCharterParams.AddressItem>?, size: Int) {
        val orderRoutesLayout = binding.orderMultiRoutesView.binding.orderRoutesContainerLayout
        val count = orderRoutesLayout.childCount
        if (null != list && size > 0) {
            (0 until size).forEach {  index ->
                val orderRouteItemView = if (index < count) {
                    orderRoutesLayout.getChildAt(index) as OrderRoutesItemView
                } else {
                    // The qualified this reaches the outer view's context, since inside apply this
                    // is the new row.
                    OrderRoutesItemView(this@OrderMultiRoutesView.context).apply {
                        orderRoutesLayout.addView(this)
                    }
                }
                orderRouteItemView.visibility = VISIBLE
                val addressItem = list[index]
                orderRouteItemView.setData("途经景点",addressItem.address,addressItem.addressDetail,false,null)
            }

            // Rows from size up to the old child count are hidden, not removed.
            if (count - size > 0) {
                (size until count).forEach { index ->
                    orderRoutesLayout.getChildAt(index).visibility = GONE
                }
            }
        } else {
            (0 until count).forEach { index ->
                orderRoutesLayout.getChildAt(index).visibility = GONE
            }
        }
    }
}
