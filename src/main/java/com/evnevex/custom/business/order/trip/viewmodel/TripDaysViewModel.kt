/*
 * Holds the inputs of a charter trip form (start city, point and date, day count, passengers,
 * contact details, remarks and tag choices) and turns them into a confirm bean, a summary
 * sentence, launch params for TripTravelActivity, or a travel order on the server. Network
 * requests go through NetManager services with Transformer.setDefault, and their results come back
 * through LiveData. createTravelOrder chains three requests: it finds a studio for the start city,
 * then fetches IM target info, then creates the order. Tag choices only reach the params or the
 * order once requestTripTravelTagList has filled remarkTagList, and startCityBean must be set
 * before getTravelText or createTravelOrder is called, since both dereference it with !!.
 */
package com.evnevex.custom.business.order.trip.viewmodel

import android.app.Application
import android.text.TextUtils

import com.evnevex.custom.business.order.trip.TripTravelActivity
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IGuideService
import com.evnevex.custom.core.data.api.IIMService
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.api.params.CreateTravelParams
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.ChatBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.StudioItemBean
import com.evnevex.custom.core.data.bean.TripTravelTag
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.jar.DateFormatUtils

import androidx.lifecycle.MutableLiveData

class TripDaysViewModel(application: Application) : BaseViewModel(application) {

    var dayCount = 0
    var startDate: String? = null
    var startCityBean: CityBean? = null
    var startPoiInfo: PlayBean? = null

    var adult = 0
    var child = 0

    var phoneNumber: String? = null
    var areaCode: String? = null
    var expectedDate: String? = null

    var pathwayPoi: String? = null
    var remark: String? = null

    var remarkTagList: List<TripTravelTag>? = null

    /**
     * Passed unchanged as the target type to getTargetInfo; targetLogicId and studioItemBean are
     * filled from the first studio that createTravelOrder finds.
     */
    var targetLogicType = 4
    var targetLogicId: String? = null
    var studioItemBean: StudioItemBean? = null
    var chatBean: ChatBean? = null

    fun getCharterConfirmBean(): CharterConfirmBean {
        return CharterConfirmBean().apply {
            startCityBean = this@TripDaysViewModel.startCityBean
            startDate = this@TripDaysViewModel.startDate
            startPoiInfo = this@TripDaysViewModel.startPoiInfo
            // Inside apply this reads the bean's own startCityBean, which was assigned above, so
            // the end city equals the start city; putting this line before that assignment would
            // copy null.
            endCityBean = startCityBean
            dayCount = this@TripDaysViewModel.dayCount
            expectedDate = this@TripDaysViewModel.expectedDate
        }
    }

    /**
     * Throws if startCityBean is null, while a null city name becomes the text "null".
     */
    fun getTravelText() = getTravelText(
        startCityBean!!.name.toString(),
        adult,
        child,
        startDate,
        dayCount.toString(),
        areaCode,
        phoneNumber
    )

    /* 根据当前录入的信息,生成TripTravelActivity.TripTravelParams */
    fun getTripTravelParams(): TripTravelActivity.TripTravelParams {
        val params = TripTravelActivity.TripTravelParams()
        params.startCityBean = startCityBean
        params.startPoiInfo = startPoiInfo
        params.dayCount = dayCount
        params.startDate = startDate
        params.adult = adult
        params.child = child
        params.areaCode = areaCode
        params.phoneNumber = phoneNumber
        params.pathwayPoi = pathwayPoi
        params.remark = remark
        // The creation time is the moment these params are built, not when the order is submitted.
        params.createOrderDate = DateFormatUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss")
        // When the tag list has not loaded, remarkTags is left unset; when nothing is selected it
        // becomes "". With selected values A and B it becomes "A  B  ", including the trailing two
        // spaces.
        remarkTagList?.let {
            var remarkTags = ""
            it.forEach { bean ->
                if (bean.isSelected) {
                    remarkTags = remarkTags + bean.value + "  "
                }
            }
            params.remarkTags = remarkTags
        }
        return params
    }

    /**
     * Each call returns a new LiveData that gets one value when the request succeeds; the second
     * request argument is always 4.
     */
    fun requestLastOfferLimit(cityId: Int, loadingBehavior: LoadingBehavior?) =
        MutableLiveData<String>().apply {
            val service = NetManager.of(IOrderService::class.java)
            service.queryLastOfferLimit(cityId, 4)
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe { t ->
                    postValue(t)
                }
        }

    /**
     * Stores the fetched list in remarkTagList as well, so later calls to getTripTravelParams and
     * createTravelOrder read the selection flags on these same objects.
     */
    fun requestTripTravelTagList(): MutableLiveData<List<TripTravelTag>> {
        val liveData = MutableLiveData<List<TripTravelTag>>()
        val service = NetManager.of(IOrderService::class.java)
        service.getTripTravelTagList()
            .compose(Transformer.setDefault())
            .subscribe {
                remarkTagList = it
                liveData.postValue(it)
            }
        return liveData
    }

    fun createTravelOrder(
        loadingBehavior: LoadingBehavior?,
        liveData: MutableLiveData<String>,
        hchatLiveData: MutableLiveData<Any?>
    ) {

        NetManager.of(IGuideService::class.java)
            .studioDestList(startCityBean!!.cityId, 1, 0)
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe { t ->
                if (t == null || t.list.isNullOrEmpty()
                    || TextUtils.isEmpty(t.list!![0].studioId)
                ) {
                    hchatLiveData.setValue(null)
                    return@subscribe
                }
                // Only the first studio in the result is used, both as the chat target and as the
                // assigned customizer.
                targetLogicId = t.list!![0].studioId
                studioItemBean = t.list!![0]
                NetManager.of(IIMService::class.java).getTargetInfo(
                    UserLocal.getUserId(),
                    1,
                    targetLogicId,
                    targetLogicType,
                    1
                )
                    .compose(Transformer.setDefault(loadingBehavior))
                    .subscribe {
                        // Stored for later use, but none of its fields go into the order params.
                        chatBean = it
                        val params = CreateTravelParams()
                        params.adultNum = adult
                        params.childNum = child
                        params.departureTime = startDate // 用车时间
                        params.startPlace = startCityBean!!.name
                        /**下单 集合地*/
                        params.startAddress = startPoiInfo!!.nameCn
                        /**下单 城市代码*/
                        params.destinationCityId = startCityBean!!.cityId
                        /**下单 目的和集合地相同*/
                        params.destinationPlace = startCityBean!!.name
                        params.mobile = phoneNumber
                        params.mobileAreaCode = areaCode
                        params.passCityRemark = pathwayPoi
                        params.remark = remark
                        params.tripDay = dayCount.toString() + ""
                        /**下单 用户信息*/
                        if (UserLocal.isLogin()) {
                            params.userId = UserLocal.getUserId()
                            params.userNickName = UserLocal.getUserBean()!!.nickName
                        }
                        // Sends the keys of the selected tags. When the list has loaded but
                        // nothing is selected, this is an empty list; when it has not loaded,
                        // needMemoEnums is left unset.
                        if (remarkTagList != null) {
                            val arrayRemark = ArrayList<Int>()
                            remarkTagList?.forEach { bean ->
                                if (bean.isSelected)
                                    arrayRemark.add(bean.key)
                            }
                            params.needMemoEnums = arrayRemark
                        }
                        if (studioItemBean != null)
                            // Because of the safe call, the studio is silently left out if
                            // assignCustomizers is null.
                            params.assignCustomizers?.add(studioItemBean!!)

                        params.demandSource = 4 // 订单来源

                        // The new order's demandNo is delivered to the caller's liveData only
                        // after all three requests have succeeded.
                        NetManager.of(IGuideService::class.java)
                            .createTravelOrder2(params)
                            .compose(Transformer.setDefault(loadingBehavior))
                            .subscribe { bean ->
                                liveData.setValue(bean.demandNo)
                            }

                    }
            }
    }

    /**
     * Produces a Chinese request sentence. The date gets " 00:00:00" appended before formatting,
     * so a null startDate is formatted as "null 00:00:00". The area code is prefixed with "+", so
     * area code 86 yields "+86 " followed by the phone number.
     */
    private fun getTravelText(
        startCityName: String,
        adult: Int,
        child: Int,
        startDate: String?,
        dayCount: String,
        areacode: String?,
        phone: String?
    ): String {
        return "我需要一个" + startCityName + "的定制方案，" +
                adult + "个成人" + child + "个儿童，预计" +
                DateFormatUtils.transformOfStrYear("${startDate} 00:00:00") +
                "出发，行程" + dayCount + "天，联系方式+" + areacode + " " + phone
    }
}
