/*
 * Builds an order-confirmation panel: it inflates a layout, then appends child sections to its
 * container in whatever order callers pick. defaultInit clears the container and adds the car-info
 * and routes sections. Those two views are kept in fields so the setters can fill them later. The
 * OrderConfirmBean overloads derive display strings from serviceType and pass them to the
 * string-based setters. The string setRoutesData dereferences routesView with !! whenever
 * carinfoView is non-null, so addRoutesView must have run by then.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.evnevex.custom.R
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.business.order.ltinerary.widget.GoodsItemView
import com.evnevex.custom.core.data.bean.CarPriceBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.utils.UIUtils

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

import com.evnevex.custom.databinding.ViewOrderConfirmInfoBinding

open class OrderConfirmInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Set only by addRoutesView; it stays null until that runs.
     */
    var routesView: OrderRoutesView? = null
    @JvmField
    var carinfoView: OrderCarInfoView? = null

    @JvmField
    val binding: ViewOrderConfirmInfoBinding

    init {
        // Inflated with attachToRoot false and then added explicitly, so the root becomes this
        // FrameLayout's only child from init.
        binding = ViewOrderConfirmInfoBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    /**
     * 添加车辆信息ui
     */
    fun addCarinfoView() {
        // Each call replaces the field. A car-info view added earlier stays in the container but
        // is no longer reachable through carinfoView.
        carinfoView = OrderCarInfoView(context)
        val carInfoParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Margins are given in dp and converted to pixels through UIUtils.dip2px.
        carInfoParams.topMargin = UIUtils.dip2px(30f)
        carInfoParams.leftMargin = UIUtils.dip2px(26f)
        binding.container.addView(carinfoView, carInfoParams)
    }

    /**
     * 添加意向单ui
     */
    fun addCustomTravelView(): OrderCustomTravelView {
        val travelView = OrderCustomTravelView(context)
        binding.container.addView(travelView)
        return travelView
    }

    /**
     * 添加 用车描述 ui
     */
    fun addGoodsDescView(): GoodsItemView {
        val descView = GoodsItemView(context)
        // Clearing padding and background lets the goods item sit flush and blend with the panel.
        descView.setPadding(0,0,0,0)
        descView.setBackgroundColor(Color.TRANSPARENT)
        val descParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        descParams.bottomMargin = UIUtils.dip2px(24f)
        binding.container.addView(descView, descParams)
        return descView
    }

    /**
     * 添加 分割线 ui
     */
    fun addLineView() {
        val lineView = View(context)
        lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ebebeb))
        // The divider height of 0.8dp is converted to pixels, matching the 26dp side insets used
        // by the other sections.
        val lineParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(0.8f))
        lineParams.leftMargin = UIUtils.dip2px(26f)
        lineParams.rightMargin = UIUtils.dip2px(26f)
        binding.container.addView(lineView, lineParams)
    }

    /**
     * 添加 费用ui
     */
    fun addPriceView(paddingTop: Int, paddingBottom: Int): OrderPriceView {
        val priceView = OrderPriceView(context)
        // Left and right padding are converted from dp, but paddingTop and paddingBottom are
        // applied as given, so callers pass pixels.
        priceView.setPadding(UIUtils.dip2px(26f), paddingTop, UIUtils.dip2px(24f), paddingBottom)
        binding.container.addView(priceView)
        return priceView
    }

    /**
     * 添加 路线 ui
     */
    fun addRoutesView() {
        routesView = OrderRoutesView(context)
        val routesParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        routesParams.topMargin = UIUtils.dip2px(26f)
        routesParams.bottomMargin = UIUtils.dip2px(36f)
        routesParams.leftMargin = UIUtils.dip2px(26f)
        routesParams.rightMargin = UIUtils.dip2px(24f)
        binding.container.addView(routesView, routesParams)
        // Added hidden; setRoutesData makes it visible once there is data to show.
        routesView!!.visibility = View.GONE
    }

    /**
     * 添加 单一路线 ui
     */
    fun addSingleRoutesView(): OrderRoutesItemView {
        // Unlike addRoutesView, this view is not stored in a field; the caller fills the returned
        // view directly.
        val routesItemView = OrderRoutesItemView(context)
        val routesParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        routesParams.topMargin = UIUtils.dip2px(5f)
        routesParams.bottomMargin = UIUtils.dip2px(28f)
        routesParams.leftMargin = UIUtils.dip2px(26f)
        routesParams.rightMargin = UIUtils.dip2px(24f)
        binding.container.addView(routesItemView, routesParams)
        return routesItemView
    }

    /**
     * 添加 间隔区域 ui
     */
    fun addSpaceView(height: Int) {
        val spaceView = View(context)
        // height is used as a raw pixel value with no dp conversion.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
        binding.container.addView(spaceView, layoutParams)
    }

    /**
     * 添加 默认 用车信息 ui
     */
    fun defaultInit() {
        // Removing all children first keeps repeated calls from stacking duplicate sections.
        binding.container.removeAllViews()
        addCarinfoView()
        addRoutesView()
    }

    fun setCarData(carType: String?, serviceTime: String?, imageUrl: String?) {
        // Does nothing if addCarinfoView has never been called.
        carinfoView?.setData(carType, serviceTime, imageUrl)
    }

    fun setRoutesData(
        startTitle: String?, startName: String?, startAddress: String?,
        endTitle: String?, endName: String?, endAddress: String?
    ) {
        // The guard checks carinfoView rather than routesView, which relies on defaultInit having
        // added both views.
        if (carinfoView != null) {
            routesView!!.visibility = View.VISIBLE
            routesView!!.setData(
                startTitle, startName, startAddress, endTitle, endName, endAddress
            )
        }
    }

    /**
     * 根据 订单类型 拼接ui
     */
    @JvmOverloads
    fun setCarData(orderDetail: OrderConfirmBean, carPriceBean: CarPriceBean? = null) {
        var carType = orderDetail.serviceTypeName
        var imageUrl: String? = null
        // The service date comes from the flight for type 1, from sendDate for type 2, from
        // poiStartDate for type 3 and from the first charter day for type 4. Any other type gets
        // an empty string.
        var serviceTime = when (orderDetail.serviceType) {
            1 -> {
                OrderUtils.getServiceTime(orderDetail.pickUpFlightBean?.serviceDate)
            }
            2 -> {
                OrderUtils.getServiceTime(orderDetail.sendDate)
            }
            3 -> {
                OrderUtils.getServiceTime(orderDetail.poiStartDate)
            }
            4 -> {
                orderDetail.charterList?.let {
                    // The first charter day's start city and the number of days build the title.
                    val start = it?.get(0)?.startCityBean?.name
                    val days = it?.size
                    // Example: three charter days starting from city X give "X出发" + carType +
                    // "3天"; a single day gives "X" + carType.
                    carType = if (days!! > 1) {
                        "${start}出发${carType}${days}天"
                    } else {
                        "${start}${carType}"
                    }
                    var msg = OrderUtils.getServiceTime(it?.get(0)?.startDate)
                    // A carPriceBean argument adds a second line with the daily hour and distance
                    // limits.
                    carPriceBean?.let {
                        msg = "$msg\n当日限${it.serviceTime}小时 ${it.serviceDistance}公里"
                    }
                    return@let msg
                } ?: ""

            }
            else -> ""
        }
        // The order's own price bean appends the car model and the passenger and luggage capacity.
        // For type 4 it also appends that bean's daily limits.
        orderDetail.carPriceBean?.let {
            serviceTime += "\n${it.carModelName}，乘客${it.capOfPerson}人，行李${it.capOfLuggage}件"
            if (orderDetail.serviceType == 4) {//包车
                serviceTime += "\n当日限${orderDetail.carPriceBean!!.serviceTime}小时 ${orderDetail.carPriceBean!!.serviceDistance}公里"
            }
            // Only the first picture is used; a null or empty list leaves imageUrl null.
            imageUrl = it.carPictures?.takeIf { it.isNotEmpty() }?.get(0)
        }
        setCarData(carType, serviceTime, imageUrl)
    }

    /**
     * 根据 订单类型 拼接ui
     */
    fun setRoutesData(orderDetail: OrderConfirmBean) {
        // Each service type maps to fixed start and end titles and picks which order fields fill
        // the name and address slots.
        when (orderDetail.serviceType) {
            1 -> {//接机
                val flightBean = orderDetail.pickUpFlightBean
                val endPoiInfo = orderDetail.pickUpEndPoiInfo
                // For pickup, the flight number sits in the start-name slot. The start address
                // combines the arrival airport, the city and the landing time on a second line.
                setRoutesData(
                    "航班号",
                    flightBean?.flightNo,
                    "${flightBean?.arrAirportName} · ${flightBean?.arrCityName}\n${
                        OrderUtils.getServiceTime(
                            flightBean?.serviceDate
                        )
                    }降落", "下车地点",
                    endPoiInfo?.nameCn,
                    endPoiInfo?.addressCn
                )
            }
            2 -> {//送机
                val startPoi = orderDetail.sendStartPoiInfo
                val sendAirPort = orderDetail.sendAirPort
                // The drop-off address is null, so only the airport name is shown for the
                // destination.
                setRoutesData(
                    "上车地点", startPoi?.nameCn,
                    startPoi?.addressCn, "下车地点",
                    sendAirPort?.airportName, null
                )
            }
            3 -> {
                val startPoi = orderDetail.poiStartPoiInfo
                val endPoi = orderDetail.poiDetailBean
                setRoutesData(
                    "上车地点", startPoi?.nameCn,
                    startPoi?.addressCn, "下车地点",
                    endPoi?.nameCn,
                    if (endPoi == null) null else endPoi.addressCn
                )
            }
            // Only titles are passed, but the routes section still becomes visible with empty
            // names and addresses.
            4 -> {//包车 没有地点信息
                setRoutesData("上车地点", null, null, "下车地点", null, null)
            }
            else -> {
                // Unknown service types fall back to the same title-only routes as charter.
                setRoutesData("上车地点", null, null, "下车地点", null, null)
            }
        }
    }
}
