/*
 * Holds the state of a charter booking form and turns it into a confirmation bean or range params
 * for the next step. Network replies fill parts of that state asynchronously: the last-offer-limit
 * reply goes through setCalendar, which sets expectedDate and a six-month date window, and the
 * service-rule reply sets charterTime. Banner and comment requests hand back LiveData that is
 * filled later, so callers observe it rather than read it at once. Analytics events are sent when
 * the model is created and from onClickNextEvent.
 */
package com.evnevex.custom.business.order.trip.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IGuideService
import com.evnevex.custom.core.data.api.IHomeRecommendService
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.api.params.CharterRangeParams
import com.evnevex.custom.core.data.api.params.DailyServiceDistanceParams
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.CommentBean
import com.evnevex.custom.core.data.bean.HomeAdShowBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TripCharterViewModel(application: Application) : BaseViewModel(application) {
    // 出发城市
    var startCityBean: CityBean? = null
    // 出发日期
    var startDate: String? = null
    // 选择天数
    var dayCount: Int = 0
    // 下单时间
    var expectedDate: String? = null
    // 包车时长
    var charterTime: Int = 0

    /**
     * Selectable date window, set only by setCalendar after a successful parse; both stay null
     * until then.
     */
    var startCalendar: Calendar? = null
    var endCalendar: Calendar? = null

    /**
     * Creating the model records the page-enter analytics event, once per instance.
     */
    init {
        onEnterpageEvent()
    }

    private fun onEnterpageEvent() {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("pageName", "包车首页")
            StatisticUtils.trackSensors("hbcAppEnterpage", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Checks the city before the date, so with both missing only the city message is shown.
     */
    fun checkData(): Boolean {
        var msg = ""
        val result: Boolean
        if (startCityBean == null) {
            msg = "请选择出发城市"
            result = false
        } else if (TextUtils.isEmpty(startDate)) {
            msg = "请选择用车时间"
            result = false
        } else {
            result = true
        }
        ToastUtils.showToast(msg)
        return result
    }

    /**
     * Start city is copied into endCityBean as well, so the trip begins and ends in the same city.
     */
    fun getCharterConfirmBean(): CharterConfirmBean {
        val bean = CharterConfirmBean()
        bean.startCityBean = startCityBean
        bean.startDate = startDate
        bean.endCityBean = startCityBean
        bean.dayCount = dayCount
        bean.expectedDate = expectedDate
        bean.charterTime = charterTime
        return bean
    }

    fun getRangeParams(): CharterRangeParams {
        val list = arrayListOf<CharterConfirmBean>()
        val charterConfirmBean: CharterConfirmBean = getCharterConfirmBean()
        // The same bean instance is added once per day, so dayCount 3 gives three references to
        // one object.
        for (i in 0 until dayCount) {
            list.add(charterConfirmBean)
        }
        // The second argument is the last day index: dayCount 3 passes 2, and dayCount 0 passes -1
        // with an empty list.
        return CharterRangeParams.getCharterParams(list, dayCount - 1)
    }

    fun onClickNextEvent() {
        try {
            val jsonObject = JSONObject()
            val value = "立即包车"
            jsonObject.put("clickElement", value)
            jsonObject.put("pageName", "包车首页")
            // Day count is sent as a string value.
            jsonObject.put("daysCount", "" + dayCount.toString())
            StatisticUtils.trackSensors("hbcAppClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 请求banner
     */
    fun requestBannerList(loadingBehavior: LoadingBehavior?): MutableLiveData<List<HomeAdShowBean>> {
        val resultLiveData = MutableLiveData<List<HomeAdShowBean>>()
        // The LiveData is returned before the call finishes; on failure it receives null, so
        // observers must handle a null list.
        NetManager.of(IHomeRecommendService::class.java)
            .netHomeAdShow(6, UserLocal.getUserId())
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe({ resultLiveData.postValue(it) }, { resultLiveData.postValue(null) })
        return resultLiveData
    }

    /**
     * 获取评论
     */
    fun requestDailyCommentList(): MutableLiveData<List<CommentBean>> {
        val resultLiveData = MutableLiveData<List<CommentBean>>()
        // Fetches the first page of three comments.
        NetManager.of(IGuideService::class.java).dailyCommentList(0, 3)
                .compose(Transformer.setDefault()).subscribe { commentModel ->
                    if (commentModel?.list != null && !commentModel.list.isNullOrEmpty()) {
                        // An empty or missing list leaves the LiveData unset, so observers get no
                        // update at all.
                        resultLiveData.value = commentModel.list
                    }
                }
        return resultLiveData
    }

    fun requestLastOfferLimit(cityId: Int, loadingBehavior: LoadingBehavior?) {
        NetManager.of(IOrderService::class.java)
            .queryLastOfferLimit(cityId, 4)
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe {
                // The raw reply string is handed to setCalendar, which both stores it and derives
                // the window.
                setCalendar(it)
            }
    }


    fun requestServiceDistanceAndTime(startCityBean: CityBean) {
        val params = DailyServiceDistanceParams()
        params.channelId = "18"
        // The start city id is used both as the service city and as the price city.
        params.startServiceCityId = startCityBean.cityId
        params.priceCity = startCityBean.cityId
        params.startLocation = startCityBean.location
        NetManager.of(IOrderService::class.java).queryDailyPriceBasicRule(params)
                .compose(Transformer.setDefault())
                .subscribe({ commentModel ->
                    if (commentModel != null) {
                        // A failed request resets charterTime to 0, so a stale duration from an
                        // earlier city is not kept.
                        charterTime = CommonUtils.getCountInteger(commentModel.serviceTime)
                    }
                }, { charterTime = 0 })
    }

    fun setCalendar(dataStr: String?) {
        // Stored before validation, so an empty or unparseable string still replaces expectedDate.
        expectedDate = dataStr
        if (TextUtils.isEmpty(dataStr)) {
            return
        }
        var orderDate: Date? = null
        try {
            orderDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE).parse(dataStr)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // A parse failure returns early, keeping any earlier calendar window unchanged.
        if (orderDate == null) {
            return
        }
        startCalendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE).apply {
            time = orderDate
        }
        endCalendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE).apply {
            time = orderDate
            // Window ends six months after the start; Calendar clamps the day when the end month
            // is shorter.
            add(Calendar.MONTH, 6)
        }
    }

    fun transformDateOfStr(date: String?): String {
        // The input is first read with the full timestamp pattern, then reformatted into month,
        // day, weekday and time.
        val dateStr = DateFormatUtils.getDate("yyyy-MM-dd HH:mm:ss", date!!)
        return DateFormatUtils.transformOfWeek(dateStr, "MM月dd日 周E HH:mm")
    }

}
