/*
 * Holds the detail, start point, set meal and calendar beans for this screen and packs them into
 * an OrderConfirmBean. init supplies the detail, set meal and calendar beans, while callers assign
 * startPoiInfo directly. getServiceTime and getOrderConfirmBean use !! on the detail and calendar
 * beans, so init must run with non-null values before either is called.
 */
package com.evnevex.custom.business.order.ltinerary.viewmodel

import android.app.Application

import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PoaCalendarBean
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.evnevex.custom.core.data.bean.PoaSetmealBean
import com.evnevex.custom.core.utils.jar.DateFormatUtils

class ItineraryPoaViewModel constructor(application: Application) : BaseViewModel(application) {
    /**
     * 包车详情
     */
    var poaDetailBean: PoaDetailBean? = null

    /**
     * 出发地点
     */
    var startPoiInfo: PlayBean? = null

    /**
     * 套餐
     */
    private var setmealBean: PoaSetmealBean? = null

    /**
     * 日历
     */
    private var poaCalendarBean: PoaCalendarBean? = null


    fun init(poaDetailBean: PoaDetailBean?, setmealBean: PoaSetmealBean?, poaCalendarBean: PoaCalendarBean?) {
        this.poaDetailBean = poaDetailBean
        this.setmealBean = setmealBean
        this.poaCalendarBean = poaCalendarBean
    }

    /**
     * Yields the start point's addressCn, or "空" when no start point is set; a start point whose
     * addressCn is null yields the text "null".
     */
    fun getPointAddr(): String {
        return startPoiInfo?.let {
            "${it.addressCn}"
        } ?: "空"
    }

    /**
     * 返回选择时间
     */
    fun getServiceTime(): String {
        // Keeps only the yyyy-MM-dd part of setDate; a null setDate leaves dateStr null, and the
        // returned string then starts with "null".
        val dateStr = poaCalendarBean!!.setDate?.let {
            DateFormatUtils.transform(it, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        }
        // Appends ":00" to startTravel after the date and a space.
        return "$dateStr ${poaDetailBean!!.startTravel}:00"
    }

    /**
     *  生成OrderConfirmBean
     */
    fun getOrderConfirmBean(): OrderConfirmBean {
        val bean = OrderConfirmBean(5)
        bean.poaDetailBean = poaDetailBean
        bean.poaStartPoiInfo = startPoiInfo
        bean.poaSetmealBean = setmealBean
        bean.poaCalendarBean = poaCalendarBean
        // Throws if init has not supplied the calendar or detail bean.
        bean.poaStartDate = getServiceTime()
        bean.isVisitorOrder = poaDetailBean!!.isVisitorOrder

        return bean
    }
}
