/*
 * Builds the header of an order confirmation screen inside the container inherited from
 * OrderConfirmInfoView. setData clears or initialises that container according to serviceType,
 * then appends one switch row per additional price, a hidden coupon row and a customer-service
 * row, in that order. The coupon and service views exist only after setData, so setCouponData,
 * setCouponNotLoginHint and setCustomServiceBean do nothing until it has run. Toggling any
 * additional-price switch calls the OnUpdatePriceListener so the host can recompute the price.
 */
package com.evnevex.custom.business.detail.old.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.business.base.CustomerDialog
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.business.detail.widget.OrderConfirmInfoView
import com.evnevex.custom.business.detail.widget.OrderPriceView
import com.evnevex.custom.core.data.bean.CarPriceBean
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CustomServiceBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.CommonUtils
import tk.syderia.zwebsocket.bean.req.HChatSourceBean

class OrderConfirmHeaderView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : OrderConfirmInfoView(context!!, attrs) {

    /**
     * Null until setData runs; each setData call replaces it with a new instance.
     */
    private var orderCustomServiceView: OrderCustomServiceView? = null
    /**
     * Read only when a switch changes, so it may be registered before or after setData.
     */
    private var onUpdatePriceListener: OnUpdatePriceListener? = null

    private var couponView: OrderPriceView? = null

    fun setCouponClickListener(onClickListener: OnClickListener?) {
        couponView?.setOnClickListener(onClickListener)
    }

    fun setCouponData(couponBean: CouponBean?) {
        couponView?.let {
            // Three cases: a null coupon shows the no-coupon text, isNonuse shows the not-using
            // text, otherwise the discount is formatted by CommonUtils.desplayPrice and suffixed
            // with 元.
            val couponValue = if (couponBean == null){
                "无可使用优惠券"
            } else if (couponBean.isNonuse) {
                "不使用优惠劵"
            } else {
                "优惠" + CommonUtils.desplayPrice(couponBean.discountedPrice) + "元"
            }
            // The row is created GONE in setData and becomes visible only here or in
            // setCouponNotLoginHint.
            it.visibility = VISIBLE
            it.setData("优惠劵（增项服务收费部分不享受优惠）"
                    ,couponValue
                    ,couponBean?.maxDiscountedText
                    ,true)
            // Once the coupon row is shown, the service row drops its top padding and shows its
            // top line, because the coupon row's own 30dp bottom padding already supplies the gap.
            orderCustomServiceView?.let {
                it.setPadding(0, 0, 0, 0)
                it.setTopLineShow(true)
            }
        }
    }

    fun setCouponNotLoginHint() {
        couponView?.let {
            it.visibility = VISIBLE
            // Same layout as setCouponData, but with a login prompt as the value and no
            // max-discount text.
            it.setData("优惠劵（增项服务收费部分不享受优惠）"
                    ,"登录查看优惠劵"
                    ,null
                    ,true)
            orderCustomServiceView?.let {
                it.setPadding(0, 0, 0, 0)
                it.setTopLineShow(true)
            }
        }
    }


    fun setCustomServiceBean(customServiceBean: CustomServiceBean, entrance: HChatSourceBean.HChatEntrance?, serviceType: Int) {
        orderCustomServiceView?.let { view ->
            view.setCustomServiceBean(customServiceBean)
            view.setOnClickImListener(OnClickListener {
                HChatWrapper.intentServiceActivity(context, entrance, HChatSourceBean.HChatGroupType.getEnum(customServiceBean.csType))
                // serviceType only selects the analytics label: 3, 4 and 5 have their own labels,
                // 6 records nothing, and any other value uses the default label.
                when (serviceType) {
                    3 -> SensorsUtils.customerService("旅行顾问", "Poi确认订单中部咨询")
                    4 -> SensorsUtils.customerService("旅行顾问", "包车预订详情中部咨询客服")
                    5 -> SensorsUtils.customerService("旅行顾问", "Poa确认订单中部咨询")
                    6 -> {}
                    else -> SensorsUtils.customerService("旅行顾问", "专车确认订单页底部咨询")
                }
            })
        }
    }

    fun setData(orderConfirmBean: OrderConfirmBean) {
        // Types 4, 5 and 6 clear the container and build their own views; every other type goes
        // through defaultInit, then route and car data.
        when (orderConfirmBean.serviceType) {
            4 -> {
                binding.container.removeAllViews()
                addCarinfoView()
                // Adds a 20dp spacer between the car info view and the car data.
                addSpaceView(UIUtils.dip2px(20f))
                setCarData(orderConfirmBean)
            }
            5 -> {
                binding.container.removeAllViews()
                val goodsItemView = addGoodsDescView()
                addLineView()
                val singleRoutesView = addSingleRoutesView()
                val ailPoaDetailBean = orderConfirmBean.poaDetailBean

                // Takes the first image's u only when the list is non-empty; otherwise imageName
                // is null.
                val imageName = ailPoaDetailBean?.imageVos?.takeIf { it.isNotEmpty() }?.get(0)?.u
                goodsItemView.setData(imageName, "${ailPoaDetailBean?.departCountryName}·${ailPoaDetailBean?.departCityName}",
                        ailPoaDetailBean?.goodsName, orderConfirmBean.poaSetmealBean?.vehicleTypeName, OrderUtils.getServiceTime(orderConfirmBean.poaStartDate))
                singleRoutesView.setData("上车地点",orderConfirmBean.poaStartPoiInfo?.nameCn ,orderConfirmBean.poaStartPoiInfo?.addressCn)
            }
            6 -> {
                binding.container.removeAllViews()
                val customTravelView = addCustomTravelView()
                // With no customTravelBean, the travel view is added but left unfilled.
                orderConfirmBean.customTravelBean?.let {
                    customTravelView.setOrderGuideTravelBean(it)
                }
            }
            else -> {
                defaultInit()
                setRoutesData(orderConfirmBean)
                setCarData(orderConfirmBean)
            }
        }

        // topMargin is 30dp by default; it is reset to 0 only when there are no additional prices
        // and serviceType is not 6. It becomes the top padding of both the coupon row and the
        // service row.
        var topMargin = UIUtils.dip2px(30f)

        if (orderConfirmBean.carPriceBean?.additionalPrices.isNullOrEmpty()) {
            if (orderConfirmBean.serviceType != 6) {
                topMargin = 0
            }
        } else {
            orderConfirmBean.carPriceBean?.additionalPrices?.let {
                for (index in 0 until it.size) {
                    val orderSwitchView = OrderSwitchView(context)
                    // The first switch row gets no top padding and later rows get 30dp, so two
                    // additional prices give top paddings of 0 and 30dp, followed by the coupon
                    // row at 30dp.
                    orderSwitchView.setPadding(UIUtils.dip2px(26f), if (index > 0) UIUtils.dip2px(30f) else 0, UIUtils.dip2px(24f), 0)
                    orderSwitchView.setData(it[index], object : OrderSwitchView.OnSwitchStateChangeListener {
                        override fun onSwitchStateChange(isOn: Boolean, additionalPrice: CarPriceBean.AdditionalPrice?) {
                            // The new state and price are ignored; the host is only told to
                            // recompute.
                            onUpdatePriceListener?.onUpdatePrice()
                        }
                    })
                    binding.container.addView(orderSwitchView)
                }
            }
        }

        // Added after the switch rows, so the container ends with the content views, then the
        // switches, then the coupon row, then the service row.
        couponView = OrderPriceView(context).apply {
            visibility = View.GONE
            setPadding(UIUtils.dip2px(26f), topMargin, UIUtils.dip2px(24f), UIUtils.dip2px(30f))
            this@OrderConfirmHeaderView.binding.container.addView(this)
        }

        orderCustomServiceView = OrderCustomServiceView(context).apply {
            setPadding(0, topMargin, 0, 0)
            setTopLineShow(orderConfirmBean.serviceType != 6)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            this@OrderConfirmHeaderView.binding.container.addView(this, -1, -2)
            setOnClickPhoneListener(OnClickListener {
                val customerDialog = CustomerDialog.newInstance()
                // The view's context must be a FragmentActivity for the dialog to be shown.
                customerDialog.show((context as FragmentActivity).supportFragmentManager)
            })
        }
    }

    fun setOnUpdatePriceListener(onUpdatePriceListener: OnUpdatePriceListener?) {
        this.onUpdatePriceListener = onUpdatePriceListener
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnUpdatePriceListener {
        fun onUpdatePrice()
    }
}
