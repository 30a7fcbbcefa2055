/*
 * Fills the inherited binding.container with the order-detail header, choosing its layout from
 * orderBean.orderType: a goods and pickup block for type 5, a custom-travel view for type 6, a
 * per-day charter layout for type 4 with journeyData, and a car-info plus route block for the
 * rest. setData then adds rows below that block: add-on services, then either a refund breakdown
 * (when a cancel rule is passed) or booking and price rows, then the order number and up to two
 * contact rows. The total-price row reads onClickPriceInfoListener only when tapped, so the
 * listener can be set before or after setData.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.R
import com.evnevex.custom.business.base.CustomerDialog
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.business.im.NIMChatActivity
import com.evnevex.custom.business.order.map.MapFenceActivity
import com.evnevex.custom.core.data.api.params.OrderCharterParams
import com.evnevex.custom.core.data.bean.OrderBean
import com.evnevex.custom.core.data.bean.OrderCancelRuleBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.PhoneInfo
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.CommonUtils
import tk.syderia.zwebsocket.bean.req.HChatSourceBean
import com.alibaba.android.arouter.launcher.ARouter

class OrderDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : OrderConfirmInfoView(context, attrs) {

    /**
     * Read each time the total-price row is tapped; while it is null, a tap does nothing.
     */
    private var onClickPriceInfoListener: View.OnClickListener? = null

    /**
     * Lays out a charter order day by day: a single-day order (totalDay of 1 or less) shows one
     * car-info text with that day's limits and at most one route view. A multi-day order gets a
     * route view for every day.
     */
    private fun setCharterDate(orderBean: OrderBean) {
        // Returns before clearing binding.container, so when there is no day to show, whatever children
        // are already there stay in place.
        if (orderBean.journeyData == null || orderBean.journeyData!!.journeySingles == null || orderBean.journeyData!!.journeySingles!!.isEmpty()) return
        binding.container.removeAllViews()
        // addCarinfoView must run before the carinfoView!! calls below, which otherwise throw.
        addCarinfoView()
        if (orderBean.journeyData!!.totalDay <= 1) {
            // Only the first day is used here, even if journeySingles holds more entries than
            // totalDay suggests.
            val single = orderBean.journeyData!!.journeySingles!![0]
            // Example: model "X", 2 guests, 1 bag, an 8-hour and 100 km limit gives "X，乘客2人，行李1件",
            // then the service time on a new line, then "当日限8小时 100公里".
            var charterInfo = orderBean.serviceCarModelName + "，" + "乘客${orderBean.guestNum}人，行李${orderBean.luggageNum}件\n" + OrderUtils.getServiceTime(single.serviceTime) +
                    "\n当日限" + single.serviceMaxTime + "小时 " + single.serviceMaxDistance + "公里"
            carinfoView!!.setData(orderBean.orderTypeName, charterInfo, orderBean.pics)
            // The route view sits 26dp below the car info, or 16dp when the fence link takes up
            // space above it.
            var marginTop = UIUtils.dip2px(26f)
            if (single.isShowFence()) {
                carinfoView!!.setFenceClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        // startCityInfo and tourType are unwrapped only on tap, so a day missing
                        // either throws at click time, not while binding.
                        ARouter.getInstance().build("/fence/map")
                                .withSerializable("mapParams", MapFenceActivity.MapParams(single.startCityInfo!!.cityId, single.tourType!!, OrderUtils.getPoiList(single)))
                                .navigation()
                    }
                })
                marginTop = UIUtils.dip2px(16f)
            }
            // The route view is only shown when the day has a start address, waypoints or crosses cities
            var canAddFlag = single.startAddress != null
            if (single.passAddressInfo != null && !single.passAddressInfo!!.isEmpty()) canAddFlag = true
            if (single.isCrosstown()) canAddFlag = true
            // Returning here skips only the route view; setData still goes on to append its rows
            // after this method returns.
            if (!canAddFlag) return
            val multiRoutesView = OrderMultiRoutesView(context)
            val multiRoutesViewParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            multiRoutesViewParams.topMargin = marginTop
            multiRoutesViewParams.bottomMargin = UIUtils.dip2px(36f)
            multiRoutesViewParams.leftMargin = UIUtils.dip2px(26f)
            multiRoutesViewParams.rightMargin = UIUtils.dip2px(24f)
            binding.container.addView(multiRoutesView, multiRoutesViewParams)
            multiRoutesView.setJourneySingle(false, single)
        } else {
            // For multi-day orders the car-info text stops after the luggage count, because the
            // time and limits differ per day and are shown in each route view.
            carinfoView!!.setData(orderBean.orderTypeName, orderBean.serviceCarModelName + "，" + "乘客${orderBean.guestNum}人，行李${orderBean.luggageNum}件\n", orderBean.pics)
            orderBean.journeyData!!.journeySingles!!.forEach { single ->
                var canAddFlag = single.startAddress != null
                if (single.passAddressInfo != null && !single.passAddressInfo!!.isEmpty()) canAddFlag = true
                if (single.isCrosstown()) canAddFlag = true
                val multiRoutesView = OrderMultiRoutesView(context)
                val multiRoutesViewParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                multiRoutesViewParams.leftMargin = UIUtils.dip2px(26f)
                multiRoutesViewParams.rightMargin = UIUtils.dip2px(24f)
                if (canAddFlag) {
                    multiRoutesViewParams.topMargin = UIUtils.dip2px(20f)
                    multiRoutesViewParams.bottomMargin = UIUtils.dip2px(30f)
                }
                binding.container.addView(multiRoutesView, multiRoutesViewParams)
                multiRoutesView.setJourneySingle(true, single)
            }
        }
    }

    /**
     * Same as setData(orderBean, null, true): no refund breakdown, and the total-price arrow is
     * shown.
     */
    fun setData(orderBean: OrderBean) {
        setData(orderBean, null, true)
    }

    fun setOnClickPriceInfoListener(onClickPriceInfoListener: View.OnClickListener?) {
        this.onClickPriceInfoListener = onClickPriceInfoListener
    }

    /**
     * Shows the refund breakdown when cancelRuleBean is not null, and keeps the price arrow on.
     */
    fun setData(
        orderBean: OrderBean,
        cancelRuleBean: OrderCancelRuleBean?
    ) {
        setData(orderBean, cancelRuleBean, true)
    }

    fun setData(
        orderBean: OrderBean,
        cancelRuleBean: OrderCancelRuleBean?,
        isShowPriceArrow: Boolean
    ) {
        // Used only as the booking-info row's top padding: 30dp for type 6, otherwise 0.
        var marginTop = 0
        when (orderBean.orderType) {
            5 -> {
                // Types 5 and 6 clear the container themselves and add no car-info view, so
                // carinfoView is not touched on these paths.
                binding.container.removeAllViews()
                val goodsDescView = addGoodsDescView()
                addLineView()
                val singleRoutesView = addSingleRoutesView()
                goodsDescView.setData(orderBean.goodsPic, orderBean.serviceCountryName + "·" + orderBean.serviceCityName,
                    orderBean.goodsName, orderBean.carModelName, OrderUtils.getServiceTime(orderBean.serviceTime))
                singleRoutesView.setData("上车地点", orderBean.serviceStartAddress, orderBean.serviceStartAddressDetail)
            }
            6 -> {
                binding.container.removeAllViews()
                val customTravelView = addCustomTravelView()
                customTravelView.setOrderBean(orderBean)
            }
            else -> if (orderBean.orderType == 4 && orderBean.journeyData != null) {
                setCharterDate(orderBean)
            } else {
                binding.container.removeAllViews()
                addCarinfoView()
                val multiRoutesView = OrderMultiRoutesView(context)
                val multiRoutesViewParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                multiRoutesViewParams.topMargin = UIUtils.dip2px(26f)
                multiRoutesViewParams.bottomMargin = UIUtils.dip2px(36f)
                multiRoutesViewParams.leftMargin = UIUtils.dip2px(26f)
                multiRoutesViewParams.rightMargin = UIUtils.dip2px(24f)
                binding.container.addView(multiRoutesView, multiRoutesViewParams)
                // The time comes first here, unlike the charter layout, which puts it after the
                // guest and luggage line.
                var carBaseDesc = OrderUtils.getServiceTime(orderBean.serviceTime) + "\n" +
                        "${orderBean.serviceCarModelName}，乘客${orderBean.guestNum}人，行李${orderBean.luggageNum}件"
                var scheduleTitle = "上车地点"
                var startTitle: String? = orderBean.serviceStartAddress
                var startSubTitle: String? = orderBean.serviceStartAddressDetail
                var endTitle: String? = orderBean.serviceDestAddress
                var endSubTitle: String? = orderBean.serviceDestAddressDetail
                // Adjusts the generic route labels per type. Type 1 puts the flight number in the
                // first row, with airport, city and landing time under it. Type 2 drops the
                // destination detail. Type 3 prefixes each end with its city name when it has one.
                when (orderBean.orderType) {
                    1 -> {
                        scheduleTitle = "航班号"
                        startTitle = orderBean.flightNo
                        startSubTitle = orderBean.serviceStartAddress + "·" + orderBean.serviceCityName + "\n" + OrderUtils.getServiceTime(orderBean.serviceTime) + "降落"
                    }
                    2 -> {
                        endSubTitle = null
                    }
                    4 -> {
                        carBaseDesc = carBaseDesc + "\n当日限" + orderBean.serviceTimeExpect + "小时 " + orderBean.serviceDistanceExpect + "公里"
                    }
                    3 -> {
                        if(!TextUtils.isEmpty(orderBean.serviceCityName)){
                            // Example: city "A" and address "B" give "A · B"; with an empty city
                            // the plain address is kept.
                            startTitle = orderBean.serviceCityName + " · " + orderBean.serviceStartAddress
                        }
                        if (!TextUtils.isEmpty(orderBean.serviceEndCityName)) {
                            endTitle = orderBean.serviceEndCityName + " · " + orderBean.serviceDestAddress
                        }
                    }
                }
                multiRoutesView.setData(scheduleTitle, startTitle, startSubTitle, "下车地点", endTitle, endSubTitle)
                multiRoutesView.setJourneyListInDetail(orderBean.journeyListVoList, orderBean.priceStraddleCity)
                carinfoView!!.setData(orderBean.orderTypeName, carBaseDesc, orderBean.pics)
            }
        }
        // Joins add-on names with a full-width comma, so names P, Q, R become "P，Q，R" with no
        // trailing comma.
        if (orderBean.additionalRspList != null && !orderBean.additionalRspList!!.isEmpty()) {
            var additionalStr = ""
            if (orderBean.additionalRspList!!.size > 0) {
                for (i in 0 until orderBean.additionalRspList!!.size) {
                    additionalStr += orderBean.additionalRspList!![i].additionalTypeName
                    if (i < orderBean.additionalRspList!!.size - 1) additionalStr += "，"
                }
            }
            val additionView = OrderItemTitleView(context)
            additionView.setTitle("增项服务")
            additionView.setSubTitle(additionalStr)
            additionView.setPadding(UIUtils.dip2px(26f), 0, UIUtils.dip2px(24f), UIUtils.dip2px(30f))
            binding.container.addView(additionView)
        }
        // With a cancel rule, refund rows replace the booking and price rows. The paid and
        // deducted amounts show only when orderStatus is above 1.
        if (cancelRuleBean != null) {
            addLineView()
            if (orderBean.orderStatus > 1) {
                val priceActually = addPriceView(UIUtils.dip2px(30f), 0)
                priceActually.setData("订单实付金额", CommonUtils.desplayPrice(cancelRuleBean.personalActuallyPaid) + "元", null, false)
                val priceCancel = addPriceView(UIUtils.dip2px(30f), 0)
                priceCancel.setData("取消扣款", CommonUtils.desplayPrice(cancelRuleBean.personalCancelDeduction) + "元", null, false)
            }
            // When a coupon note follows, the refundable row gets no bottom spacing and the 10dp
            // moves to the coupon row, so the gap stays after the last row.
            val isNeedNoticeFlied = !TextUtils.isEmpty(cancelRuleBean.couponRefundInstruction)
            val priceReturn = addPriceView(UIUtils.dip2px(30f), if (isNeedNoticeFlied) 0 else UIUtils.dip2px(10f))
            priceReturn.setData("可退金额", CommonUtils.desplayPrice(cancelRuleBean.personalRefundableAmount) + "元", "退款金额将退回至原支付账户，请注意查收", false)
            if (isNeedNoticeFlied) {
                val priceMessage = addPriceView(UIUtils.dip2px(30f), UIUtils.dip2px(10f))
                priceMessage.setData("优惠劵", cancelRuleBean.couponRefundInstruction, null, false)
            }
        } else {
            // Type 6 has no car-info or route block above, so its booking row gets 30dp top
            // padding instead of 0.
            if (orderBean.orderType == 6) { marginTop = UIUtils.dip2px(30f) }
            val bookingInfoView = OrderItemTitleView(context)
            bookingInfoView.setTitle("预订信息")
            var subTitle = orderBean.servicePassagerName + " " + orderBean.servicePassagerAreacode + " " + orderBean.servicePassagerMobile
            // The backup number goes on its own lines, after a label, as "+" and area code, a
            // space, then the number.
            if (!TextUtils.isEmpty(orderBean.backupMobile)) subTitle += "\n备用手机号\n" + "+" + orderBean.backupAreaCode + " " + orderBean.backupMobile
            bookingInfoView.setSubTitle(subTitle)
            bookingInfoView.setPadding(UIUtils.dip2px(26f), marginTop, UIUtils.dip2px(24f), 0)
            binding.container.addView(bookingInfoView)
            val benefits = addPriceView(UIUtils.dip2px(30f), 0)
            benefits.setData("优惠劵（增项服务收费部分不享受优惠）", "优惠" + CommonUtils.desplayPrice(orderBean.priceCoup) + "元", null, false)
            // Type 6 orders show the coupon row but no total-price row.
            if (orderBean.orderType != 6) {
                val price = addPriceView(UIUtils.dip2px(30f), UIUtils.dip2px(8f))
                price.setData("总价", orderBean.getActualPriceOfYuan() + "元", null, isShowPriceArrow)
                // The listener is wired only when the arrow is shown, so without the arrow a tap
                // does nothing.
                if (isShowPriceArrow) {
                    price.setOnClickListener {
                        if (onClickPriceInfoListener != null) onClickPriceInfoListener!!.onClick(it)
                    }
                }
            }
        }
        // Added on every path, after the refund or booking rows.
        val orderNoView = OrderNoCopyView(context)
        orderNoView.setOrderNo(orderBean.orderNo)
        orderNoView.setPadding(UIUtils.dip2px(26f), 0, UIUtils.dip2px(26f), UIUtils.dip2px(14f))
        binding.container.addView(orderNoView)

        // Provider contact: chat opens NIMChatActivity for this order number. The phone action
        // joins area code and mobile with no separator, and rereads providerVo!! at tap time.
        if (orderBean.providerVo != null) {
            val csView = OrderCustomServiceItemView(context)
            csView.setPadding(UIUtils.dip2px(26f), 0, UIUtils.dip2px(26f), UIUtils.dip2px(30f))
            csView.setData(orderBean.providerVo!!.photo, orderBean.providerVo!!.providerName, orderBean.providerVo!!.providerLabel, R.mipmap.default_avatar)
            binding.container.addView(csView)
            csView.setOnClickImListener {
                NIMChatActivity.start(context, orderBean.orderNo, 3, "订单详情")
            }
            csView.setOnClickPhoneListener {
                PhoneInfo.CallDial(context, orderBean.providerVo!!.areaCode + orderBean.providerVo!!.mobile)
            }
        }
        // Customer-service contact: chat opens the HChat service screen for the group mapped from
        // csType and logs a SensorsUtils event. The phone action opens CustomerDialog.
        if (orderBean.csInfoRsp != null) {
            val csView = OrderCustomServiceItemView(context)
            csView.setPadding(UIUtils.dip2px(26f), 0, UIUtils.dip2px(26f), UIUtils.dip2px(30f))
            csView.setData(orderBean.csInfoRsp!!.csAvatar, orderBean.csInfoRsp!!.csName, orderBean.csInfoRsp!!.csTypeName)
            csView.setOnClickImListener {
                HChatWrapper.intentServiceActivity(context, HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT, HChatSourceBean.HChatGroupType.getEnum(orderBean.csInfoRsp!!.csType))
                SensorsUtils.customerService("旅行顾问", "订单详情页中部咨询")
            }
            csView.setOnClickPhoneListener {
                // Needs the view's context to be a FragmentActivity; any other context makes this
                // cast throw when the button is tapped.
                CustomerDialog.newInstance().show((context as FragmentActivity).supportFragmentManager)
            }
            // Added after the provider row, so when both exist, the customer-service row is last.
            binding.container.addView(csView)
        }
    }

}
