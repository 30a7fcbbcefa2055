/*
 * Keeps the per-day state of a multi-day charter selection and hands it to the UI through
 * LiveData. `init` builds one `CharterConfirmBean` per day, and `currentIndex` picks the day that
 * most getters and setters act on. Setters such as `setSelectType` and `setResultRange` refresh
 * the map tips and fence LiveData only when the changed day is the one shown. `netFence` fetches a
 * fence for a day's start city and caches it by day index, where `getFence` and `mapCenter` read
 * it. The class also builds request params, starts price and offer-limit requests that each return
 * a fresh LiveData, and sends analytics events.
 */
package com.evnevex.custom.business.order.select

import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData
import com.garravex.mobile.map.data.CCLantLng
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.api.params.CharterPriceParams
import com.evnevex.custom.core.data.api.params.CharterRangeParams
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.DailyRangeBean
import com.evnevex.custom.core.data.bean.FenceBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.StatisticUtils
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.ToastUtils
import org.json.JSONException
import org.json.JSONObject

class TripSelectViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Published with postValue, so it may be set from any thread; the value can be null when a
     * non-type-1 day has no start city.
     */
    val titleLiveData = MutableLiveData<String>()
    /**
     * Set with `value`, so writers must run on the main thread; it republishes the cached fence of
     * the current day, which may be null.
     */
    val fenceLiveData = MutableLiveData<FenceBean>()

    /**
     * One entry per day, where the list position is the day index; `init` fills it and nothing
     * here removes entries.
     */
    val charterConfirmBean = mutableListOf<CharterConfirmBean>()

    /**
     * Null whenever `currentIndex` is at or past the end of the list, for example before `init`
     * has run.
     */
    val charterConfirm: CharterConfirmBean?
        get() = getCharterConfirm(currentIndex)

    /**
     * Not range-checked when set; every current-day accessor guards with `index < size` except
     * `isLastDay`.
     */
    var currentIndex: Int = 0

    var mapTipsLiveData = MutableLiveData<CharSequence>()

    /**
     * Sparse cache indexed by day. `netFence` pads it with nulls so that a fence for day 2 can be
     * stored before days 0 and 1 have one.
     */
    private val fenceBeans = mutableListOf<FenceBean?>()

    /**
     * With dayCount 3 the list becomes [bean, copy of bean, copy of that copy]. The first entry is
     * the caller's own instance, so later edits to day 0 reach it. A dayCount of 0 or less adds
     * nothing.
     */
    fun init(bean: CharterConfirmBean) {
        val dayCount = bean.dayCount
        (0 until dayCount).forEach {
            if (it == 0) {
                charterConfirmBean.add(bean)
            } else {
                val addBean = CharterConfirmBean()
                // Each later day is seeded from the day before it, so any fields that `reset`
                // copies carry through the whole chain.
                addBean.reset(charterConfirmBean[it - 1])
                charterConfirmBean.add(addBean)
            }
        }
        // Runs after the list is filled, so the event can read day 0's start city and the day
        // count.
        onEnterpageEvent()
    }

    /**
     * Returns true if at least one day still has no daily range chosen; an empty list gives false.
     */
    fun checkFence(): Boolean {
        return if (charterConfirmBean.isNotEmpty()) {
            charterConfirmBean.find { it.dailyRangeBean == null } != null
        } else {
            false
        }
    }

    /**
     * Only days with selectType 1 get map text; any other type, or no current day, posts an empty
     * string to clear the view.
     */
    private fun flushMapTv() {
        val confirm = charterConfirm
        if (confirm != null && confirm.selectType == 1) {
            confirm.apply {
                // tourType 3 shows the price text even when no points are entered; other types
                // show a fixed prompt until a start, end or stop exists.
                if (dailyRangeBean?.tourType == 3) {
                    mapTipsLiveData.postValue(getMapTipsStr(dailyRangeBean))
                } else if (startPoiInfo == null && endPoiInfo == null && poiList.isEmpty()) {
                    mapTipsLiveData.postValue("添加行程，精准查价")
                } else {
                    mapTipsLiveData.postValue(getMapTipsStr(dailyRangeBean))
                }
            }
        } else {
            mapTipsLiveData.postValue("")
        }
    }

    /**
     * Out-of-range indexes and padded slots both give null, so callers cannot tell "not fetched"
     * from "no fence".
     */
    private fun getFence(index: Int): FenceBean? {
        return if (fenceBeans.isNotEmpty() && index < fenceBeans.size) {
            fenceBeans[index]
        } else null
    }

    val startCityBean: CityBean?
        get() = getStartCityBean(currentIndex)

    val endCityBean: CityBean?
        get() = getEndCityBean(currentIndex)

    /**
     * Another-city range gives the start and end city points. With a cached fence, the city
     * outline is used unless the day is a round range or has selectType 1, which use the suburb
     * outline. It returns null when no fence is cached.
     */
    val mapCenter: List<CCLantLng>?
        get() {
            if (isOtherCityRange) {
                return otherMapCenter
            } else if (fenceBeans.size > currentIndex && fenceBeans[currentIndex] != null) {
                return if (!isRoundRange && (charterConfirm == null || charterConfirm!!.selectType != 1)) {
                    fenceBeans[currentIndex]!!.fenceCity
                } else fenceBeans[currentIndex]!!.fenceSuburb
            }
            return null
        }

    /**
     * Does nothing when there is no current day; selectType 1 posts a fixed title, other types
     * post a title built from the start city.
     */
    fun setTitle() {
        charterConfirm?.apply {
            if (selectType == 1) titleLiveData.postValue("行程查价") else titleLiveData.postValue(startCityBean?.let {
                OrderUtils.getTitleBySelect(it)
            })
        }
    }

    val startDate: String?
        get() = getStartDate(currentIndex)

    fun setStartDate(date: String?) {
        if (currentIndex < charterConfirmBean.size) {
            charterConfirmBean[currentIndex].startDate = date
        }
    }

    val isFirstDay: Boolean
        get() = currentIndex == 0

    /**
     * Reads dayCount from day 0, so it needs `init` to have added at least one day.
     */
    val isLastDay: Boolean
        get() = currentIndex == charterConfirmBean[0].dayCount - 1

    //返回true才是通过
    fun checkCurrentDate(): Boolean {
        return charterConfirm?.let {
            // This `return` leaves `checkCurrentDate` directly. The toast is shown only in the
            // failing case.
            return if (it.selectType == 1 && it.poiList.isEmpty()) {
                ToastUtils.showToast("至少添加一个景点，为您查询包车价格")
                false
            } else true
        } ?: false
    }

    /**
     * Without a daily range, the start and end city ids are compared: two null cities count as
     * equal, and one null city counts as different. With a range, only tourType 3 counts.
     */
    val isOtherCityRange: Boolean
        get() = if (currentIndex < charterConfirmBean.size) if (charterConfirmBean[currentIndex].dailyRangeBean == null) charterConfirmBean[currentIndex].startCityBean?.cityId != charterConfirmBean[currentIndex].endCityBean?.cityId
        else charterConfirmBean[currentIndex].dailyRangeBean!!.tourType == 3
        else false

    val otherStartCity: CityBean?
        get() = getStartCityBean(0)

    /**
     * Holds zero to two points, start first, and takes them from the current day.
     */
    val otherMapCenter: List<CCLantLng>
        get() {
            val list = mutableListOf<CCLantLng>()
            startCityBean?.apply {
                list.add(latLng)
            }
            endCityBean?.apply {
                list.add(latLng)
            }
            return list
        }

    /**
     * True only when the current day has a range with tourType 2.
     */
    val isRoundRange: Boolean
        get() = if (currentIndex < charterConfirmBean.size) if (charterConfirmBean[currentIndex].dailyRangeBean == null) false else charterConfirmBean[currentIndex].dailyRangeBean!!.tourType == 2
        else false

    //请求行程查价围栏范围
    fun netFence(loadingBehavior: LoadingBehavior?) {
        // tourType 3 makes no request and republishes whatever fence is already cached for this
        // day, which may be null. The response is stored under the day that made the request and
        // is published only while that day is still shown.
        if (currentIndex < charterConfirmBean.size) {
            if (charterConfirmBean[currentIndex].dailyRangeBean != null && charterConfirmBean[currentIndex].dailyRangeBean!!.tourType == 3) {
                fenceLiveData.value = getFence(currentIndex)
            } else if (charterConfirmBean[currentIndex].startCityBean != null) {
                // Captured before the request starts, because `currentIndex` may change before the
                // response arrives.
                val requestIndex = currentIndex
                NetManager.of(IOrderService::class.java).netAvailable(charterConfirmBean[currentIndex].startCityBean!!.cityId)
                        .compose(Transformer.setDefault(loadingBehavior))
                        .subscribe { fenceBean ->
                            if (requestIndex < fenceBeans.size) {
                                fenceBeans[requestIndex] = fenceBean
                            } else {
                                // Example: the cache is empty and requestIndex is 2. Two nulls are
                                // added, then add(2, fence) appends at the end, giving [null,
                                // null, fence].
                                while (fenceBeans.size < requestIndex) {
                                    fenceBeans.add(null)
                                }
                                fenceBeans.add(requestIndex, fenceBean)
                            }
                            if (requestIndex == currentIndex) {
                                fenceLiveData.value = getFence(currentIndex)
                            }
                        }
            }
        }
    }

    /**
     * Day 0's dayCount, not the list size; after `init` the two are equal.
     */
    val countDay: Int
        get() = if (charterConfirmBean.isNotEmpty()) charterConfirmBean[0].dayCount else 0

    val serviceCityId: Int
        get() = firstCity?.cityId ?: 0

    /**
     * `firstStartCity` and `otherStartCity` return this same day-0 start city.
     */
    val firstCity: CityBean?
        get() = getCharterConfirm(0)?.startCityBean

    val firstStartCity: CityBean?
        get() = getStartCityBean(0)

    /**
     * Wraps the given list as is, with no copy; the list may be null.
     */
    fun getOrderConfirmBean(charterList: MutableList<CharterConfirmBean>?): OrderConfirmBean {
        val orderConfirmBean = OrderConfirmBean(4)
        orderConfirmBean.charterList = charterList
        return orderConfirmBean
    }

    fun getRangeParams(dayIndex: Int): CharterRangeParams {
        return CharterRangeParams.getCharterParams(charterConfirmBean, dayIndex)
    }

    /**
     * `toMutableList` makes a new list, so the params builder cannot change the caller's list;
     * null stays null.
     */
    fun getCharterPriceParams(charterList: List<CharterConfirmBean>?): CharterPriceParams {
        return CharterPriceParams.getCharterParams(charterList?.toMutableList())
    }

    /**
     * The city name comes from the current day, and JSON errors are only logged, so tracking never
     * throws to the caller.
     */
    fun onEnterpageEvent() {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("pageName", "包车套餐选择页")
            jsonObject.put("hbcOrderType", "包车")
            jsonObject.put("cityName", if (startCityBean != null) startCityBean!!.name else "")
            jsonObject.put("daysCount", "$countDay")
            StatisticUtils.trackSensors("hbcAppEnterpage", jsonObject)
        } catch (e: JSONException) {
            HLog.e("进入选行程页面埋点", e)
        }
    }

    fun onAppClick(clickElement: String?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("pageName", "包车套餐选择页")
            jsonObject.put("cityName", if (startCityBean != null) startCityBean!!.name else "")
            jsonObject.put("hbcOrderType", "包车")
            jsonObject.put("clickElement", clickElement)
            StatisticUtils.trackSensors("hbcAppClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Example: containTimes 8 and containDistance 100 give a line that joins the 8-hour and 100-km
     * daily limits. With no range it returns an empty string.
     */
    fun getTips(index: Int): String {
        val charterConfirm = getCharterConfirm(index)
        return if (charterConfirm?.dailyRangeBean != null) {
            "当日限" + charterConfirm.dailyRangeBean!!
                    .containTimes + "小时" + charterConfirm.dailyRangeBean!!.containDistance + "公里"
        } else {
            ""
        }
    }

    fun getCharterConfirm(index: Int): CharterConfirmBean? {
        return if (index < charterConfirmBean.size) charterConfirmBean[index] else null
    }

    /**
     * Only day 0's end city is compared with day 1's start city. A mismatch returns a message
     * naming both cities, and null means no problem. Any countDay other than 1 needs at least two
     * entries.
     */
    fun checkCity(): String? {
        return if (countDay == 1) null else
            if (charterConfirmBean[0].endCityBean?.cityId != charterConfirmBean[1].startCityBean?.cityId)
                "第1天${charterConfirmBean[0].endCityBean?.name}到第2天${charterConfirmBean[1].startCityBean?.name}没有连续包车，请修改" else null
    }

    fun getStartCityBean(index: Int): CityBean? {
        return if (index < charterConfirmBean.size) charterConfirmBean[index].startCityBean else null
    }

    fun getEndCityBean(index: Int): CityBean? {
        return if (index < charterConfirmBean.size) charterConfirmBean[index].endCityBean else null
    }

    fun getStartCityId(index: Int): Int = getStartCityBean(index)?.cityId ?: 0

    val endCityId: Int
        get() = getEndCityId(currentIndex)

    fun getEndCityId(index: Int): Int = getEndCityBean(index)?.cityId ?: 0

    fun getStartDate(index: Int): String? {
        return if (index < charterConfirmBean.size) charterConfirmBean[index].startDate else ""
    }

    fun getExpectedDate(index: Int): String? {
        return if (index < charterConfirmBean.size) charterConfirmBean[index].expectedDate else ""
    }

    val cityId: Int
        get() = startCityBean?.cityId ?: 0

    /**
     * Builds a new list. Days with selectType 0 are replaced by fresh beans from `resetNext`, and
     * all other days are added as the same instances.
     */
    val charterNextBean: ArrayList<CharterConfirmBean>
        get() {
            val arrayList = arrayListOf<CharterConfirmBean>()
            for (confirmBean in charterConfirmBean) {
                if (confirmBean.selectType == 0) {
                    val nextBean = CharterConfirmBean().resetNext(confirmBean)
                    arrayList.add(nextBean)
                } else {
                    arrayList.add(confirmBean)
                }
            }
            return arrayList
        }

    //设置联动范围的选择类型
    fun setRangeItemType(index: Int, dailyRangeBean: DailyRangeBean?) {
        // Null is stored too, which clears the day's range; an out-of-range index is ignored.
        getCharterConfirm(index)?.apply {
            this.dailyRangeBean = dailyRangeBean
        }
    }

    /**
     * The current day's end city is set even to null. The city handed to the next day falls back
     * to the current day's start city. Example: day 0 starts in A and the city is null, so day 0
     * gets no end city and day 1 starts and ends in A.
     */
    fun setNextPageCity(city: CityBean?) {
        var realCity = city
        if (currentIndex < charterConfirmBean.size) {
            charterConfirmBean[currentIndex].endCityBean = city
            if (realCity == null) {
                realCity = charterConfirmBean[currentIndex].startCityBean
            }
        }

        // The next day's start city is always replaced. Its end city is kept only when its range
        // has tourType 3, because that type allows a different end city.
        if (currentIndex + 1 < charterConfirmBean.size) {
            val dailyRangeBean = charterConfirmBean[currentIndex + 1].dailyRangeBean
            if (dailyRangeBean != null) {
                charterConfirmBean[currentIndex + 1].startCityBean = realCity
                if (dailyRangeBean.tourType != 3) {
                    charterConfirmBean[currentIndex + 1].endCityBean = realCity
                }
            } else {
                charterConfirmBean[currentIndex + 1].startCityBean = realCity
                charterConfirmBean[currentIndex + 1].endCityBean = realCity
            }
        }
    }

    /**
     * A null range leaves the stored range as it was. The UI is refreshed only for the shown day
     * and only when asked, so background days can be updated quietly.
     */
    fun setResultRange(index: Int, newConfirmBean: DailyRangeBean?, isFlushMapTv: Boolean) {
        newConfirmBean?.apply {
            setRangeItemType(index, this)
        }

        if (index == currentIndex && isFlushMapTv) {
            flushMapTv()
            fenceLiveData.value = getFence(currentIndex)
        }
    }

    /**
     * Unlike `setResultRange`, this refreshes the shown day whenever the index matches.
     */
    fun setSelectType(index: Int, selectType: Int) {
        getCharterConfirm(index)?.apply {
            this.selectType = selectType
        }
        if (index == currentIndex) {
            flushMapTv()
            fenceLiveData.value = getFence(currentIndex)
        }
    }

    fun getTitle(cityBean: CityBean?): String {
        return OrderUtils.getTitleByCityName(cityBean)
    }

    /**
     * Returns an empty span when there is no range. With exactly two days, day 0 shows only the
     * tour type name, and day 1 shows the price as a two-day total.
     */
    private fun getMapTipsStr(dailyRangeBean: DailyRangeBean?): CharSequence {
        var textStr: SpannableString = SpannableString("")
        if (dailyRangeBean != null) {
            val tourTypeName = dailyRangeBean.tourTypeName
            val priceStr: String

            if (charterConfirmBean.size == 2) {
                if (currentIndex == 0) {
                    textStr = SpannableString(tourTypeName)
                } else {
                    priceStr = " ¥${dailyRangeBean.price}"
                    textStr = SpannableString(tourTypeName + priceStr + "/起 (2天总价)")
                    val colorSpan = ForegroundColorSpan(-699104)
                    // The span covers just " ¥price". Example: a 4-char name with price 300 gives
                    // the span 4 to 9, so the suffix after it is not coloured.
                    textStr.setSpan(colorSpan, tourTypeName!!.length, priceStr.length + tourTypeName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            } else {
                priceStr = " ¥${dailyRangeBean.price}"
                textStr = SpannableString(tourTypeName + priceStr + "/天起")
                val colorSpan = ForegroundColorSpan(-699104)
                textStr.setSpan(colorSpan, tourTypeName!!.length, priceStr.length + tourTypeName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return textStr
    }

    /**
     * Counts distinct POI ids that belong to the city. A non-empty cityId that matches counts;
     * otherwise a non-zero fenceCityId must match. An item with a mismatched cityId still gets the
     * fenceCityId check. A null or empty list gives 0.
     */
    fun getCountFromPoiList(cityId: Int, poiList: List<PlayBean>?): Int {
        val exist = HashMap<String, PlayBean>() //需要去重防止相同的景点被重复添加
        if (poiList != null && poiList.isNotEmpty()) {
            poiList.forEach { item ->
                if (!exist.containsKey(item.id)) {
                    if (!TextUtils.isEmpty(item.cityId) && item.cityId == cityId.toString()) {
                        exist[item.id.toString()] = item
                    } else if (item.fenceCityId != 0) {
                        if (item.fenceCityId == cityId) exist[item.id.toString()] = item
                    }
                }
            }

        }
        return exist.size
    }

    //景点输入
    fun getPassPoi(): List<PlayBean> {
        // Order is start point, stops, end point, and only for selectType 1; otherwise the list is
        // empty.
        val list = mutableListOf<PlayBean>()
        charterConfirm?.apply {
            if (selectType == 1) {
                if (startPoiInfo != null) list.add(startPoiInfo!!)
                if (poiList.isNotEmpty()) list.addAll(poiList)
                if (endPoiInfo != null) list.add(endPoiInfo!!)
            }
        }
        return list
    }

    //获取起点描述
    fun getPointStartPoi(): String {
        // Returns a fixed placeholder when there is no current day or no start point;
        // `getPointEndPoi` does the same for the end point.
        return if (charterConfirm != null && charterConfirm!!.startPoiInfo != null) charterConfirm!!.startPoiInfo!!.addressCn.toString()
        else "空"
    }

    //获取终点描述
    fun getPointEndPoi(): String {
        return if (charterConfirm != null && charterConfirm!!.endPoiInfo != null) charterConfirm!!.endPoiInfo!!.addressCn.toString()
        else "空"
    }

    /**
     * Each call starts a new request and returns a new LiveData, which gets a value only when a
     * response is delivered.
     */
    fun requestCharterPrice(charterList: List<CharterConfirmBean>?, loadingBehavior: LoadingBehavior?): MutableLiveData<CarPriceListBean> {
        val liveData = MutableLiveData<CarPriceListBean>()
        NetManager.of(IOrderService::class.java).charterPrice(getCharterPriceParams(charterList))
                .compose(Transformer.setDefault(loadingBehavior)).subscribe { charterBean ->
                    liveData.value = charterBean
                }
        return liveData
    }


    /**
     * The constant 4 here matches the one passed to `OrderConfirmBean` above.
     */
    fun requestLastOfferLimit(cityId: Int, loadingBehavior: LoadingBehavior?): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        NetManager.of(IOrderService::class.java).queryLastOfferLimit(cityId, 4)
                .compose(Transformer.setDefault(loadingBehavior)).subscribe { time ->
                    liveData.value = time
                }
        return liveData
    }

    /**
     * The current day's hour allowance, or 0 when the day is out of range or has no daily range.
     */
    val timeParams: Int
        get() = if (currentIndex < charterConfirmBean.size) {
            val bean = charterConfirmBean[currentIndex]
            if (bean.dailyRangeBean == null) {
                0
            } else bean.dailyRangeBean!!.containTimes
        } else {
            0
        }
}
