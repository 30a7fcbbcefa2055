/*
 * Binds one order bean onto a row built from child panels and picks which panels to show from the
 * order type. Type 5 shows only the goods description panel and type 6 only the custom travel
 * panel. Other types take the charter path (type 4 with journey data) or the car and route path.
 * After that, the driver and customer service cards and the status footer are filled the same way
 * for every type. Each path sets the visibility of every content panel, so a view bound again does
 * not keep panels from an earlier order.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.business.base.CustomerDialog
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.business.im.NIMChatActivity
import com.evnevex.custom.business.order.map.MapFenceActivity
import com.evnevex.custom.composite.event.OrderListPayEvent
import com.evnevex.custom.core.data.bean.OrderListItemBean
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.PhoneInfo
import adapter.BindableItemView
import adapter.CCExtraData
import org.greenrobot.eventbus.EventBus
import com.evnevex.custom.databinding.ViewOrderListItemBinding
import tk.syderia.zwebsocket.bean.req.HChatSourceBean

/**
 * 订单列表条目
 */
class OrderListItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs), BindableItemView<OrderListItemBean> {

    /**
     * Inflated with attachToRoot false and then added by hand, so the binding root becomes the
     * only child of this LinearLayout.
     */
    private val binding = ViewOrderListItemBinding.inflate(LayoutInflater.from(context), this, false).also {
        addView(it.root)
    }

    override fun update(data: OrderListItemBean, position: Int, ccExtListener: CCExtraData?) {

        // The order type decides the content panels. Unknown types fall into the else branch, like
        // types 1 to 4.
        when(data.orderType) {
            5 -> {
                binding.orderListCarinfoView.visibility = GONE
                binding.orderListRoutesView.visibility = GONE
                binding.orderListCustomTravelView.visibility = GONE
                binding.orderListMoreView.visibility = GONE
                binding.orderListPoadescView.setVisibility(View.VISIBLE)
                // Background and padding are reset on every bind, not only on the first.
                binding.orderListPoadescView.setBackgroundColor(Color.TRANSPARENT)
                binding.orderListPoadescView.setPadding(0, 0, 0, 0)
                binding.orderListPoadescView.setData(
                    data.goodsPic,
                    data.serviceCountryName + "·" + data.serviceCityName,
                    data.goodsName,
                    data.carModelName,
                    OrderUtils.getServiceTime(data.serviceTime)
                )
            }
            6 -> {
                binding.orderListCarinfoView.visibility = GONE
                binding.orderListRoutesView.visibility = GONE
                binding.orderListPoadescView.visibility = GONE
                binding.orderListMoreView.visibility = GONE
                binding.orderListCustomTravelView.visibility = VISIBLE
                binding.orderListCustomTravelView.setOrderListItemBean(data)
            }
            else -> {
                binding.orderListPoadescView.visibility = GONE
                binding.orderListCustomTravelView.visibility = GONE
                binding.orderListMoreView.visibility = GONE
                // A type 4 order without journey data falls back to the car and route panels;
                // setCarData then appends the daily hour and distance limit.
                if (data.orderType == 4 && data.journeyData != null) {
                    setCharterDate(data)
                } else {
                    setCarData(data) //车辆数据
                    setRoutesData(data) //路线信息
                }
            }
        }
        // The driver card appears only when provider data exists; otherwise it is hidden below.
        if (data.providerVo != null) {
            binding.orderListDriverView.visibility = VISIBLE
            val avatar = data.providerVo!!.photo
            val name = data.providerVo!!.providerName
            val tag = data.providerVo!!.providerLabel
            binding.orderListDriverView.setData(avatar, name, tag, R.drawable.order_detail_default_tip_icon)
            binding.orderListDriverView.setOnClickImListener(object :OnClickListener {
                override fun onClick(v: View) {
                    NIMChatActivity.start(context, data.orderNo, 3, "订单详情")
                }
            })
            binding.orderListDriverView.setOnClickPhoneListener(object :OnClickListener {
                override fun onClick(v: View) {
                    // Dials area code and mobile joined as plain strings, for example "44" and
                    // "123" dial "44123". The provider fields are read when the button is tapped,
                    // not when the row is bound.
                    PhoneInfo.CallDial(context, data.providerVo!!.areaCode + data.providerVo!!.mobile)
                }
            })
        } else {
            binding.orderListDriverView.visibility = GONE
        }
        // The customer service card follows the same show-or-hide rule as the driver card.
        if (data.csInfoRsp != null) {
            binding.orderListServiceView.visibility = VISIBLE
            binding.orderListServiceView.setData(data.csInfoRsp!!.csAvatar, data.csInfoRsp!!.csName, data.csInfoRsp!!.csTypeName)
            binding.orderListServiceView.setOnClickImListener(object :OnClickListener {
                override fun onClick(v: View) {
                    // The service type code from the order is turned into a chat group type
                    // through getEnum.
                    HChatWrapper.intentServiceActivity(context, HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT, HChatSourceBean.HChatGroupType.getEnum(data.csInfoRsp!!.csType))
                }
            })
            binding.orderListServiceView.setOnClickPhoneListener(object :OnClickListener {
                override fun onClick(v: View) {
                    // This cast requires the view's context to be a FragmentActivity; any other
                    // context throws ClassCastException on tap.
                    CustomerDialog.newInstance().show((context as FragmentActivity).supportFragmentManager)
                }
            })
        } else {
            binding.orderListServiceView.visibility = GONE
        }
        // The footer only keeps this listener for payable statuses. A tap posts an
        // OrderListPayEvent carrying this order to the default EventBus.
        binding.orderListStateView.setData(data, object :OnClickListener {
            override fun onClick(v: View) {
                EventBus.getDefault().post(OrderListPayEvent(data))
            }
        })
    }

    /**
     * Builds multi-line car text. For example, time T, model M, 2 guests and 1 bag give
     * "T\nM，乘客2人，行李1件"; type 4 adds a line such as "当日限8小时 100公里".
     */
    private fun setCarData(data: OrderListItemBean) {
        var values = OrderUtils.getServiceTime(data.serviceTime) + "\n" + data.serviceCarModelName +"，乘客" + data.guestNum + "人，行李" + data.luggageNum + "件"
        if (data.orderType == 4) {
            values += "\n当日限${data.serviceTimeExpect}小时 ${data.serviceDistanceExpect}公里"
        }
        binding.orderListCarinfoView.setData(data.orderTypeName, values , data.pics)
        binding.orderListCarinfoView.visibility = VISIBLE
        // The fence link is hidden because only the charter path can show it.
        binding.orderListCarinfoView.hideFenceView()
    }

    private fun setCharterDate(data: OrderListItemBean) {
        var journeySingles = data.journeyData?.journeySingles
        // With no journey singles, both car and route panels are hidden; the more view stays GONE
        // as set in update.
        if (journeySingles.isNullOrEmpty()) {
            binding.orderListCarinfoView.visibility = GONE
            binding.orderListRoutesView.visibility = GONE
            return
        }
        // Only the first day's journey is shown in the list.
        var journeyDataSingle = journeySingles[0]
        var values = data.serviceCarModelName +"，乘客" + data.guestNum + "人，行李" + data.luggageNum + "件\n"
        // totalDay is forced non-null here. Multi-day orders prefix the time, for example totalDay
        // 3 gives "第1天 T". In this text the model line comes before the time, unlike setCarData.
        var serviceTime = if (data.journeyData?.totalDay!! > 1) {
            "第1天 ${OrderUtils.getServiceTime(data.serviceTime)}"
        } else {
            OrderUtils.getServiceTime(data.serviceTime)
        }
        values += "$serviceTime\n当日限${journeyDataSingle.serviceMaxTime}小时 ${journeyDataSingle.serviceMaxDistance}公里"
        binding.orderListCarinfoView.setData(data.orderTypeName, values , data.pics)
        binding.orderListCarinfoView.visibility = VISIBLE
        val isShowFence = journeyDataSingle.isShowFence()
        // When the fence is shown, the listener reads startCityInfo and tourType with !! when
        // tapped, so both must be set whenever isShowFence is true.
        if (isShowFence) {
            binding.orderListCarinfoView.setFenceClickListener(object :OnClickListener {
                override fun onClick(v: View) {
                    // Navigates by route path and passes the serializable MapParams under the key
                    // "mapParams".
                    ARouter.getInstance().build("/fence/map").withSerializable(
                        "mapParams",
                        MapFenceActivity.MapParams(
                            journeyDataSingle.startCityInfo!!.cityId,
                            journeyDataSingle.tourType!!,
                            OrderUtils.getPoiList(journeyDataSingle)
                        )
                    ).navigation()
                }
            })
        } else {
            binding.orderListCarinfoView.hideFenceView()
        }
        var passAddressInfo = journeyDataSingle.passAddressInfo
        // The route card is hidden only when there is no start address, no pass-through addresses
        // and the trip is not crosstown.
        var isHideCard = journeyDataSingle.startAddress == null && (passAddressInfo == null || passAddressInfo.isEmpty()) && !journeyDataSingle.isCrosstown()
        if (isHideCard) {
            binding.orderListRoutesView.visibility = GONE
            // In that case the more view is shown only for orders longer than one day.
            if (data.journeyData?.totalDay!! > 1) {
                binding.orderListMoreView.visibility = VISIBLE
            }
        } else {
            binding.orderListRoutesView.visibility = VISIBLE
            // Otherwise the route view gets the day count and the first day's journey.
            binding.orderListRoutesView.setJourneySingleInList(data.journeyData?.totalDay!!, journeyDataSingle)
        }
    }

    /**
     * 路线信息
     */
    private fun setRoutesData(data: OrderListItemBean) {
        // Default labels for pickup and drop-off; the order type may override them below.
        var serviceStartAddressText = "上车地点"
        var serviceStartAddress = data.serviceStartAddress
        var serviceStartAddressDetail = data.serviceStartAddressDetail
        var serviceEndAddressText = "下车地点"
        var serviceEndAddress = data.serviceDestAddress
        var serviceEndAddressDetail = data.serviceDestAddressDetail
        when (data.orderType) {
            2 -> {
                // For type 2 the drop-off detail line is dropped.
                serviceEndAddressDetail = null
            }
            1 -> {
                // For type 1 the start row shows the flight number. Its detail joins start
                // address, city and landing time, for example "A·C\nT降落".
                serviceStartAddressText = "航班号"
                serviceStartAddress = data.flightNo
                serviceStartAddressDetail = "${data.serviceStartAddress}·${data.serviceCityName}\n${OrderUtils.getServiceTime(data.serviceTime)}降落"
            }
            3 -> {
                // For type 3 a city name is prefixed with " · " only when it is non-empty;
                // otherwise the bare address stays.
                if (!TextUtils.isEmpty(data.serviceCityName)) {
                    serviceStartAddress = "${data.serviceCityName} · ${data.serviceStartAddress}"
                }
                if (!TextUtils.isEmpty(data.serviceEndCityName)) {
                    serviceEndAddress = "${data.serviceEndCityName} · ${data.serviceDestAddress}"
                }
            }
        }
        binding.orderListRoutesView.setData(
            serviceStartAddressText,
            serviceStartAddress,
            serviceStartAddressDetail,
            serviceEndAddressText,
            serviceEndAddress,
            serviceEndAddressDetail
        )
        binding.orderListRoutesView.visibility = VISIBLE
        // The list row never shows the more toggle on this path, and the journey list with the
        // cross-city price is passed through unchanged.
        binding.orderListRoutesView.setMoreShow(false)
        binding.orderListRoutesView.setJourneyListInList(data.journeyListVoList, data.priceStraddleCity)
    }

}
