/*
 * Fills the header card of an order confirmation screen from either an OrderConfirmBean or a
 * CustomDetailBean. It shows a title, a subtitle, one or two time lines, a start-to-end route, a
 * vehicle seat summary and up to three service tags. setData and setDataByCustom each choose texts
 * by a numeric type, then write them into the same inflated binding views and show or hide them.
 * Tapping the tag row opens OrderServiceDetailDialog through the view's context cast to
 * FragmentActivity. That dialog's click is forwarded to the listener stored by
 * setOnClickPriceInfoListener, which is read at click time, so the listener may be set before or
 * after the data.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.R
import com.evnevex.custom.business.detail.fragment.OrderSingleTripDialog
import com.evnevex.custom.business.detail.fragment.OrderTransferTripDialog
import com.evnevex.custom.business.detail.fragment.OrderTripDialog
import com.evnevex.custom.business.detail.fragment.OrderServiceDetailDialog
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.core.data.bean.CustomDetailBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import kotlin.jvm.JvmOverloads
import com.evnevex.custom.databinding.OrderConfirmHeaderBinding

class OrderConfirmHeaderView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null): RelativeLayout(context, attrs) {

    /**
     * Inflated with attachToParent false and then added in init, so the binding root becomes this
     * RelativeLayout's only child.
     */
    private val binding: OrderConfirmHeaderBinding = OrderConfirmHeaderBinding.inflate(LayoutInflater.from(context), this@OrderConfirmHeaderView, false)

    /**
     * Checked with a safe call inside each dialog callback, so while it is null a click from the
     * service dialog is dropped.
     */
    private var onClickPriceInfoListener: OnClickListener? = null

    init {
        addView(binding.root)
        // The background goes on this outer layout, behind the inflated content.
        setBackgroundResource(R.drawable.order_confirm_header_bg)
    }

    /** Shows a value-added service tag in one of the three tag slots. */
    private fun setValueDeliveryData(index: Int, tagName: String?) {
        // Indices above 2 match no branch and are ignored, so only the first three tags can
        // appear. Slots are only ever made visible here, never hidden again.
        when (index) {
            0 -> {
                binding.tripOrderValueDeliveryIv1.visibility = VISIBLE
                binding.tripOrderValueDeliveryTv1.visibility = VISIBLE
                binding.tripOrderValueDeliveryTv1.text = tagName
            }

            1 -> {
                binding.tripOrderValueDeliveryIv2.visibility = VISIBLE
                binding.tripOrderValueDeliveryTv2.visibility = VISIBLE
                binding.tripOrderValueDeliveryTv2.text = tagName
            }

            2 -> {
                binding.tripOrderValueDeliveryIv3.visibility = VISIBLE
                binding.tripOrderValueDeliveryTv3.visibility = VISIBLE
                binding.tripOrderValueDeliveryTv3.text = tagName
            }
        }
    }

    /**
     * Each service type reads a different nullable sub-bean with !!, so the sub-bean that a branch
     * uses must be non-null or a NullPointerException is thrown. A type that matches no branch
     * keeps the defaults: the bare title, an empty subtitle, an empty first time line and no
     * route.
     */
    fun setData(orderConfirmBean: OrderConfirmBean) {
        var tripTitle = orderConfirmBean.serviceTypeName
        // Stays empty unless type 1 or 4 sets it, so other types clear the subtitle view.
        var subtitle: String? = ""
        // Both endpoints stay null unless a branch sets them, and a null endpoint hides the route
        // view further down.
        var startName: String? = null
        var endName: String? = null
        // startTime2 is only filled by type 1122 and by the isBack path of 3333, and that is what
        // makes the second time row appear.
        var startTime1 = ""
        var startTime2 = ""
        when (orderConfirmBean.serviceType) {
            1 -> {
                tripTitle += " · "
                subtitle = orderConfirmBean.pickUpFlightBean!!.flightNo
                // Joins the arrival airport name, the terminal and the literal 航站楼 into one start
                // label.
                startName = orderConfirmBean.pickUpFlightBean!!.arrAirportName + orderConfirmBean.pickUpFlightBean!!.arrTerminal + "航站楼"
                endName = orderConfirmBean.pickUpEndPoiInfo!!.nameCn
                startTime1 = "预计" + OrderUtils.getServiceTime(orderConfirmBean.pickUpFlightBean!!.serviceDate) + "抵达"
            }

            2 -> {
                startName = orderConfirmBean.sendStartPoiInfo!!.nameCn
                endName = orderConfirmBean.sendAirPort!!.airportName
                startTime1 = OrderUtils.getServiceTime(orderConfirmBean.sendDate) + "用车"
            }

            3 -> {
                startName = orderConfirmBean.poiStartPoiInfo!!.nameCn
                endName = orderConfirmBean.poiDetailBean!!.nameCn
                startTime1 = OrderUtils.getServiceTime(orderConfirmBean.poiStartDate) + "用车"
            }

            4 -> {
                // The day count is the size of charterList, e.g. three entries append "3天 · " to
                // the title. The subtitle and the time both come from the first entry.
                tripTitle += orderConfirmBean.charterList!!.size.toString() + "天 · "
                subtitle = OrderUtils.getTitleByCityName(orderConfirmBean.charterList!![0].startCityBean)
                startTime1 = OrderUtils.getServiceTime(orderConfirmBean.charterList!![0].startDate) + "用车"
                // Types 4, 1122 and the isBack path of 3333 reveal the trip link, and each opens
                // its own trip dialog with the whole bean.
                binding.tripCarTripTv.visibility = VISIBLE
                binding.tripCarTripTv.setOnClickListener {
                    OrderTripDialog.newInstance(orderConfirmBean).show((context as FragmentActivity).supportFragmentManager)
                }
            }

            1122 -> {
                startTime1 = "接机 " + OrderUtils.getServiceTime(orderConfirmBean.pickUpFlightBean!!.serviceDate)
                startTime2 = "送机 " + OrderUtils.getServiceTime(orderConfirmBean.sendDate)
                binding.tripCarTripTv.visibility = VISIBLE
                binding.tripCarTripTv.setOnClickListener {
                    OrderTransferTripDialog.newInstance(orderConfirmBean).show((context as FragmentActivity).supportFragmentManager)
                }
            }

            3333 -> {
                // isBack chooses between two time lines plus a trip dialog, and a single time line
                // plus a route.
                if (orderConfirmBean.singleParams!!.isBack) {
                    startTime1 = OrderUtils.getServiceTime(orderConfirmBean.singleParams!!.time) + " 前往"
                    startTime2 = OrderUtils.getServiceTime(orderConfirmBean.singleParams!!.backTime) + " 返回"
                    binding.tripCarTripTv.visibility = VISIBLE
                    binding.tripCarTripTv.setOnClickListener {
                        OrderSingleTripDialog.newInstance(orderConfirmBean).show((context as FragmentActivity).supportFragmentManager)
                    }
                } else {
                    // City name and POI name are joined with " · ". A missing POI gives an empty
                    // tail, so startName stays non-null and the route still shows.
                    startName = orderConfirmBean.singleParams!!.startCity?.name + " · " + (orderConfirmBean.singleParams!!.startPoi?.nameCn ?: "")
                    endName = orderConfirmBean.singleParams!!.endCity?.name + " · " + (orderConfirmBean.singleParams!!.endPoi?.nameCn ?: "")
                    startTime1 = OrderUtils.getServiceTime(orderConfirmBean.singleParams!!.time) + " 用车"
                }
            }

        }
        binding.tripCarTitleTv.text = tripTitle
        binding.tripCarSubtitleTv.text = subtitle
        binding.tripCarTimeTv.text = startTime1
        // isEmpty covers the "" default, so types that set no second time hide that row.
        if (TextUtils.isEmpty(startTime2)) {
            binding.tripCarTimeLayout2.visibility = GONE
        } else {
            binding.tripCarTimeLayout2.visibility = VISIBLE
            binding.tripCarTimeTv2.text = startTime2
        }
        // The route needs both ends. Types 4 and 1122, and the isBack path of 3333, leave them
        // null and hide it.
        if (startName != null && endName != null) {
            binding.tripCarRoutesView.visibility = VISIBLE
            binding.tripCarRoutesView.setData(startName, endName)
        } else {
            binding.tripCarRoutesView.visibility = GONE
        }
        if (orderConfirmBean.carPriceBean != null) {
            binding.tripCarSeatLayout.visibility = VISIBLE
            // For example, capOfPerson 4 and capOfLuggage 2 give the model name followed by " |
            // 乘客4人，24寸行李2件".
            val seatTitle = orderConfirmBean.carPriceBean?.carModelName + " | 乘客" + orderConfirmBean.carPriceBean?.capOfPerson + "人，24寸行李" + orderConfirmBean.carPriceBean?.capOfLuggage + "件"
            binding.tripCarSeatTv.text = seatTitle

            // Type 1122 takes tag labels from priceTagTitleList, and the other types take them
            // from each priceTagList item's tagName. In both cases the dialog receives
            // priceTagList.
            if (orderConfirmBean.serviceType == 1122) {
                orderConfirmBean.carPriceBean?.priceTagTitleList?.let {
                    val count = it.size
                    // The row is only made visible when there is at least one title. An empty list
                    // leaves the row's earlier visibility in place, but the click handler is still
                    // attached.
                    if (count > 0) {
                        binding.tripOrderValueDeliveryLayout.visibility = VISIBLE
                    }
                    for (index in 0 until count) {
                        setValueDeliveryData(index, it[index])
                    }
                    binding.tripOrderValueDeliveryLayout.setOnClickListener {
                        // priceTagList is read again at click time. If it is null, the tap does
                        // nothing.
                        orderConfirmBean.carPriceBean!!.priceTagList?.let { priceTagList ->
                            OrderServiceDetailDialog.newInstance(priceTagList).show((context as FragmentActivity).supportFragmentManager, OnClickListener {
                                onClickPriceInfoListener?.let { clickListener -> clickListener.onClick(it) }
                            })
                        }
                    }
                }
            } else {
                // Without a non-empty priceTagList, the whole tag row is hidden.
                if (orderConfirmBean.carPriceBean?.priceTagList != null && orderConfirmBean.carPriceBean?.priceTagList?.isNotEmpty() == true) {
                    binding.tripOrderValueDeliveryLayout.visibility = VISIBLE
                    val count = orderConfirmBean.carPriceBean?.priceTagList!!.size
                    for (index in 0 until count) {
                        // A tag with a null name leaves its slot hidden but keeps its index, so
                        // later tags still land in their own positions.
                        orderConfirmBean.carPriceBean?.priceTagList!![index].tagName?.let {
                            setValueDeliveryData(index, it)
                        }
                    }
                    binding.tripOrderValueDeliveryLayout.setOnClickListener {
                        // The current priceTagList is re-read when clicked, and the dialog's
                        // reported view is passed on to the stored listener.
                        orderConfirmBean.carPriceBean!!.priceTagList?.let { priceTagList ->
                            OrderServiceDetailDialog.newInstance(priceTagList).show((context as FragmentActivity).supportFragmentManager, object : OnClickListener {
                                override fun onClick(v: View?) {
                                    onClickPriceInfoListener?.let { clickListener -> clickListener.onClick(v) }
                                }

                            })
                        }
                    }
                } else {
                    binding.tripOrderValueDeliveryLayout.visibility = GONE
                }
            }
        } else {
            binding.tripCarSeatLayout.visibility = GONE
            binding.tripOrderValueDeliveryLayout.visibility = GONE
        }
    }

    /**
     * A null bean returns without touching any view. Types 3 and 4 set only the time line, so
     * their route stays hidden. Unlike setData, no field here is read with !!.
     */
    fun  setDataByCustom(customDetailBean: CustomDetailBean?) {
        customDetailBean?.let {
            var tripTitle = customDetailBean.typeName
            var subtitle: String? = ""
            var startName: String? = null
            var endName: String? = null
            var startTime1 = ""
            when (customDetailBean.quoteType) {
                1 -> {
                    tripTitle += " · "
                    subtitle = customDetailBean.flightNo
                    // Start label is startAddress, then flightDestBuilding, then the literal 航站楼.
                    startName = customDetailBean.startAddress +
                            customDetailBean.flightDestBuilding + "航站楼"
                    endName = customDetailBean.endAddress
                    startTime1 = "预计" + OrderUtils.getServiceTime(customDetailBean.flightArriveTime) + "抵达"
                }
                2 -> {
                    startName = customDetailBean.startAddress
                    endName = customDetailBean.endAddress
                    startTime1 = OrderUtils.getServiceTime(customDetailBean.startTime) + "用车"
                }
                3 -> {
                    startTime1 = OrderUtils.getServiceTime(customDetailBean.startTime) + "用车"
                }
                4 -> {
                    startTime1 = OrderUtils.getServiceTime(customDetailBean.startTime) + "用车"
                }
            }
            binding.tripCarTitleTv.text = tripTitle
            binding.tripCarSubtitleTv.text = subtitle
            binding.tripCarTimeTv.text = startTime1
            if (TextUtils.isEmpty("")) {
                binding.tripCarTimeLayout2.visibility = GONE
            } else {
                binding.tripCarTimeLayout2.visibility = VISIBLE
                binding.tripCarTimeTv2.text = ""
            }
            if (startName != null && endName != null) {
                binding.tripCarRoutesView.visibility = VISIBLE
                binding.tripCarRoutesView.setData(startName, endName)
            } else {
                binding.tripCarRoutesView.visibility = GONE
            }
            // The seat summary and tags show only when quoteType is not 4 and vehicleTypeId is
            // present. Otherwise both rows are hidden.
            if (customDetailBean?.quoteType != 4 && customDetailBean.vehicleTypeId != null) {
                binding.tripCarSeatLayout.visibility = VISIBLE
                // For example, a guest number of 5 and a luggage number of 3 give the vehicle type
                // name followed by " | 乘客5人，24寸行李3件".
                val seatTitle = customDetailBean.vehicleTypeName + " | 乘客" + customDetailBean.vehicleTypeGuestNum + "人，24寸行李" + customDetailBean.vehicleTypeLuggageNum + "件"
                binding.tripCarSeatTv.text = seatTitle
                val priceTagLists = customDetailBean.priceTagList
                // A null priceTagList hides the tag row. An empty list adds no tags and keeps the
                // row's earlier visibility, but it still gets the click handler.
                if (priceTagLists != null) {
                    val count = priceTagLists?.size
                    if (count != null) {
                        if (count > 0) {
                            binding.tripOrderValueDeliveryLayout.visibility = VISIBLE
                        }
                        for (index in 0 until count) {
                            // Tags with a null tagName are skipped but keep their slot index.
                            priceTagLists[index].tagName?.let { tag ->
                                setValueDeliveryData(index, tag)
                            }
                        }
                    }
                    // The tag row opens OrderServiceDetailDialog with the bean's current
                    // priceTagList, and a click inside the dialog goes to the stored listener.
                    binding.tripOrderValueDeliveryLayout.setOnClickListener {
                        customDetailBean.priceTagList?.let { priceTagList ->
                            OrderServiceDetailDialog.newInstance(priceTagList).show((context as FragmentActivity).supportFragmentManager, object : OnClickListener {
                                override fun onClick(v: View?) {
                                    onClickPriceInfoListener?.let { clickListener -> clickListener.onClick(v) }
                                }

                            })
                        }
                    }
                } else {
                    binding.tripOrderValueDeliveryLayout.visibility = GONE
                }
            } else {
                binding.tripCarSeatLayout.visibility = GONE
                binding.tripOrderValueDeliveryLayout.visibility = GONE
            }
        }
    }

    /**
     * Only stores the listener. Nothing is called until a service-detail dialog opened from the
     * tag row reports a click.
     */
    fun setOnClickPriceInfoListener(onClickPriceInfoListener: View.OnClickListener?) {
        this.onClickPriceInfoListener = onClickPriceInfoListener
    }
}
