/*
 * Builds analytics payloads for user actions and hands them to StatisticUtils. Most public methods
 * put their arguments into a new org.json JSONObject and send it under a literal event name
 * through trackSensors or event. Some methods also build a second JSONObject, often with slightly
 * different keys, and pass it to trackAvro along with an AvroBean describing the action. The
 * object keeps no state of its own, so calls can come in any order. The helpers at the end turn
 * integer order and payment codes into the text labels stored in the payloads. Exceptions raised
 * while building a payload are caught inside each method and logged or printed.
 */
package com.evnevex.custom.core.statistic.sensors

import android.text.TextUtils
import com.evnevex.custom.core.statistic.IStatistic
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.cyverix.devkit.utils.HLog
import org.json.JSONException
import org.json.JSONObject

object SensorsUtils {

    /**
     * app用户登录神策
     */
    @JvmStatic
    fun appLoginEvent(loginBy: String?) {
        // Only JSONException is caught here, as in most methods below. Any other exception thrown
        // by StatisticUtils reaches the caller.
        try {
            // Android's JSONObject.put removes the key when the value is null. So a null loginBy
            // produces an empty payload rather than a JSON null.
            val jSONObject = JSONObject().apply {
                put("loginBy", loginBy)
            }
            StatisticUtils.trackSensors("hbcAppLoginin", jSONObject)
            // The same JSONObject instance goes to both trackers, not a copy. Anything
            // trackSensors does to it is visible when trackAvro receives it.
            StatisticUtils.trackAvro(jSONObject, AvroBean("click", "login", "Component", "点击登录按钮", "点击登录按钮"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    //	点击广告
    @JvmStatic
    fun clickAd(adPlace: String?, adLink: String?) {
        try {
            val jSONObject = JSONObject().apply {
                put("adPlace", adPlace)
                put("adLink", adLink)
            }
            // Sent only to Sensors, with no Avro counterpart.
            StatisticUtils.trackSensors("clickAd", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //提交订单
    @JvmStatic
    fun submitOrderEvent(orderNo: String?, additionalPrice: Boolean, orderType: Int) {
        try {
            val jSONObject = JSONObject().apply {
                put("orderNum", orderNo)
                put("additionalPrice", additionalPrice)
                // The int code is stored as labels, not as a number. For example, orderType 1122
                // gives hbcOrderType "接送机往返" and orderClass "专车". An unknown code such as 7 gives
                // "" for both, and the keys are still present.
                put("hbcOrderType", getOrderTypeStr(orderType))
                put("orderClass", getOrderClass(orderType))
            }
            StatisticUtils.trackSensors("hbcAppSubmitorder", jSONObject)
            // The Avro payload is a separate object. It uses the key "orderType" instead of
            // "hbcOrderType" and leaves out additionalPrice. A change to one payload does not
            // carry over to the other.
            StatisticUtils.trackAvro(
                JSONObject().apply {
                    put("orderNum", orderNo)
                    put("orderType", getOrderTypeStr(orderType))
                    put("orderClass", getOrderClass(orderType))
                },
                AvroBean("click", "Order", "Component", "提交订单", "用户点击提交订单按钮")
            )

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    //支付结果
    @JvmStatic
    fun payResultEvent(
        payType: Int,
        orderNo: String?,
        additionalPrice: Boolean,
        payNum: String?,
        payResult: Boolean,
        orderType: Int
    ) {
        try {
            val jSONObject = JSONObject().apply {
                // payType is translated through getPayMethod. Only codes 10, 20 and 41 produce a
                // label; any other code stores an empty string.
                put("payMethod", getPayMethod(payType))
                put("orderNum", orderNo)
                put("additionalPrice", additionalPrice)
                put("payNum", payNum)
                put("payResult", payResult)
                put("hbcOrderType", getOrderTypeStr(orderType))
                put("orderClass", getOrderClass(orderType))
            }

            StatisticUtils.trackSensors("hbcAppPayresult", jSONObject)

            // This call runs only after trackSensors returns. If trackSensors or a put in this
            // second object throws JSONException, the Avro event is not sent, but the Sensors
            // event may already have gone out.
            StatisticUtils.trackAvro(
                JSONObject().apply {
                    put("payMethod", getPayMethod(payType))
                    put("orderNum", orderNo)
                    put("payNum", payNum)
                    put("payResult", payResult)
                    put("orderType", getOrderTypeStr(orderType))
                    put("orderClass", getOrderClass(orderType))
                },
                AvroBean("view", "Fee", "Page", "浏览支付回调页面", "浏览支付回调页面")
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 提交评论
     *
     * @param orderType      订单类型
     */
    @JvmStatic
    fun userRatingEvent(
        userRating: Int,
        sopConfirmObj1: String?,
        sopConfirmObj2: String?,
        sopAutoConfirm: Boolean,
        orderType: Int,
        content: String?
    ) {
        try {
            val jSONObject = JSONObject().apply {
                put("userRating", userRating)
                put("sopConfirmObj1", sopConfirmObj1)
                put("sopConfirmObj2", sopConfirmObj2)
                put("sopAutoConfirm", sopAutoConfirm)
                put("hbcOrderType", getOrderTypeStr(orderType))
                put("orderClass", getOrderClass(orderType))
            }

            // Unlike the other order events, this one is sent through StatisticUtils.event with a
            // null third argument rather than through trackSensors.
            StatisticUtils.event("hbcAppUserRating", jSONObject, null)

            StatisticUtils.trackAvro(
                JSONObject().apply {
                    put("userRating", userRating)
                    put("sopConfirmObj1", sopConfirmObj1)
                    put("sopConfirmObj2", sopConfirmObj2)
                    put("sopAutoConfirm", sopAutoConfirm)
                    put("orderType", getOrderTypeStr(orderType))
                    put("orderClass", getOrderClass(orderType))
                    // The free-text content appears only in the Avro payload, under "message". The
                    // Sensors payload does not include it.
                    put("message", content)
                },
                AvroBean("click", "Comment", "Component", "点击提交评论按钮", "点击提交评论按钮")
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 用户点击分享事件
     */
    @JvmStatic
    fun shareEvent(hbcShareSrc: String?) {
        try {
            val jSONObject = JSONObject().apply {
                put("hbcShareSrc", hbcShareSrc)
            }
            StatisticUtils.trackSensors("hbcAppShare", jSONObject)
            // As in appLoginEvent, both trackers receive the same object, so the Avro payload
            // keeps the Sensors key "hbcShareSrc".
            StatisticUtils.trackAvro(jSONObject, AvroBean("click", "share", "Component", "分享页面", "分享页面"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    /**
     * 确认车辆事件
     */
    @JvmStatic
    fun pickCarEvent(pickCarType: String?, startCountry: String?, startCity: String?, orderType: Int) {
        try {
            val jSONObject = JSONObject().apply {
                put("pickCarType", pickCarType)
                put("startCountry", startCountry)
                put("startCity", startCity)
                put("hbcOrderType", getOrderTypeStr(orderType))
                put("orderClass", getOrderClass(orderType))
            }
            // The Sensors payload stores the order type under "hbcOrderType"; the Avro payload
            // below repeats the same values under "orderType".
            StatisticUtils.trackSensors("hbcAppPickcar", jSONObject)
            StatisticUtils.trackAvro(
                JSONObject().apply {
                    put("pickCarType", pickCarType)
                    put("startCountry", startCountry)
                    put("startCity", startCity)
                    put("orderType", getOrderTypeStr(orderType))
                    put("orderClass", getOrderClass(orderType))
                },
                AvroBean("click", "Car", "Component", "点击确认车辆按钮", "点击确认车辆按钮")
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 视频播放事件
     */
    @JvmStatic
    fun playVideo(videoId: String?, pageName: String?, pageTitle: String?, playSoure: String?) {
        try {
            // playVideo and endVideo build the same four keys, including the key spelled
            // "playSoure". They differ only in the event name.
            val jSONObject = JSONObject().apply {
                put("videoId", videoId)
                put("pageName", pageName)
                put("pageTitle", pageTitle)
                put("playSoure", playSoure)
            }

            StatisticUtils.trackSensors("hbcAppVideoPlay", jSONObject)
        } catch (e: JSONException) {
            // Failures are logged through HLog with a fixed tag instead of being printed to
            // stderr.
            HLog.e("播放视频埋点", e)
        }

    }

    /**
     * 视频播放结束事件
     */
    @JvmStatic
    fun endVideo(videoId: String?, pageName: String?, pageTitle: String?, playSoure: String?) {
        try {
            val jSONObject = JSONObject().apply {
                put("videoId", videoId)
                put("pageName", pageName)
                put("pageTitle", pageTitle)
                put("playSoure", playSoure)
            }
            // Same payload as playVideo, sent under the end-of-playback event name.
            StatisticUtils.trackSensors("hbcAppVideoEnd", jSONObject)
        } catch (e: JSONException) {
            HLog.e("播放视频埋点", e)
        }

    }

    /**
     * 客服渠道
     */
    @JvmStatic
    fun customerService(serviceType: String?, fromSoure: String?, cityName: String?) {
        try {
            // Three overloads in this object send "hbcServicesClick": this one, servicesClick and
            // the two-argument customerService. Only this one adds cityName.
            val jSONObject = JSONObject().apply {
                put("serviceType", serviceType)
                put("fromSoure", fromSoure)
                put("cityName", cityName)
            }
            StatisticUtils.trackSensors("hbcServicesClick", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun addPointCouponView() {
        // No try block here. An empty object is sent, so nothing is put that could throw.
        val jSONObject = JSONObject()
        StatisticUtils.trackSensors("hbcApptCouponView", jSONObject)
    }

    /**
     * 优惠券列表使用优惠券埋点
     */
    @JvmStatic
    fun addPointCouponAction(templateId: String?) {
        try {
            val jSONObject = JSONObject().apply {
                // A null templateId leaves the payload empty, because put drops null values.
                put("templateId", templateId)
            }

            StatisticUtils.trackSensors("hbcApptCouponAction", jSONObject)
        } catch (e: JSONException) {
            HLog.e("优惠券列表使用优惠券埋点", e)
        }

    }

    /**
     * 优惠券列表兑换优惠券埋点
     */
    @JvmStatic
    fun addPointCouponGet(fromSoure: String?) {
        try {
            val jSONObject = JSONObject().apply {
                // The parameter fromSoure is written under the key "fromSource". Other methods,
                // such as customerService and servicesClick, use the key "fromSoure".
                put("fromSource", fromSoure)
            }
            StatisticUtils.trackSensors("hbcAppGetCoupon", jSONObject)
        } catch (e: JSONException) {
            HLog.e("优惠券列表兑换优惠券埋点", e)
        }

    }

    /**
     * 领取优惠券入口
     */
    @JvmStatic
    fun addPointCouponClick(fromSoure: String?, startCity: String?, hbcOrderType: String?, orderClass: String?) {
        try {
            val jSONObject = JSONObject().apply {
                // hbcOrderType and orderClass arrive here as ready-made strings, not as codes run
                // through getOrderTypeStr or getOrderClass.
                put("fromSource", fromSoure)
                put("startCity", startCity)
                put("hbcOrderType", hbcOrderType)
                put("orderClass", orderClass)
            }
            StatisticUtils.trackSensors("hbcAppCouponClick", jSONObject)
        } catch (e: JSONException) {
            HLog.e("领取优惠券入口点击埋点", e)
        }

    }

    /**
     * 优惠券领取埋点
     */
    fun addPointCouponGet(fromSoure: String?, startCity: String?, hbcOrderType: String?, orderClass: String?, templateId: String?) {
        // Sends the same event name as the one-argument addPointCouponGet, with four more fields.
        // Because it lacks @JvmStatic, Java callers must go through SensorsUtils.INSTANCE.
        try {
            val jSONObject = JSONObject().apply {
                put("fromSource", fromSoure)
                put("startCity", startCity)
                put("hbcOrderType", hbcOrderType)
                put("orderClass", orderClass)
                put("templateId", templateId)
            }
            StatisticUtils.trackSensors("hbcAppGetCoupon", jSONObject)
        } catch (e: JSONException) {
            HLog.e("领取优惠券埋点", e)
        }

    }

    /**
     * Sent only to Sensors. Every argument is nullable, and a null one simply leaves its key out.
     */
    @JvmStatic
    fun hbcAppGoodsConfirm(goodsTitle: String?,
                           goodsType: String?,
                           goodsClass: String?,
                           goodsCountry: String?,
                           goodsCity: String?,
                           confirmInfo: String?) {
        try {
            val jSONObject = JSONObject().apply {
                put("goodsTitle", goodsTitle)
                put("goodsType", goodsType)
                put("goodsClass", goodsClass)
                put("goodsCountry", goodsCountry)
                put("goodsCity", goodsCity)
                put("confirmInfo", confirmInfo)
            }
            StatisticUtils.trackSensors("hbcAppGoodsConfirm", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    @JvmStatic
    fun hbcAppGoodsBuy(goodsTitle: String?,
                       goodsType: String?,
                       goodsClass: String?,
                       goodsCountry: String?,
                       goodsCity: String?) {
        try {
            val jSONObject = JSONObject().apply {
                put("goodsTitle", goodsTitle)
                put("goodsType", goodsType)
                put("goodsClass", goodsClass)
                put("goodsCountry", goodsCountry)
                put("goodsCity", goodsCity)
            }
            // Same goods fields as hbcAppGoodsConfirm minus confirmInfo, under a different event
            // name.
            StatisticUtils.trackSensors("hbcAppGoodsBuy", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    @JvmStatic
    fun hbcAppGoodsOrderInfo() {
        try {
            // The catch below covers any Exception, not just JSONException, so failures inside
            // trackSensors are also swallowed here.
            StatisticUtils.trackSensors("hbcAppGoodsOrderInfo", JSONObject())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @JvmStatic
    fun servicesClick(fromSoure: String?,
                      serviceType: String?) {
        try {
            val jSONObject = JSONObject().apply {
                // Same key set as the two-argument customerService, but the parameters come in the
                // opposite order. Positional callers must pass fromSoure first.
                put("fromSoure", fromSoure)
                put("serviceType", serviceType)
            }
            StatisticUtils.trackSensors("hbcServicesClick", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Overload of the three-argument customerService without cityName. It sends the same event
     * name, so the two payloads share one event.
     */
    @JvmStatic
    fun customerService(serviceType: String?, fromSoure: String?) {
        try {
            val jSONObject = JSONObject().apply {
                put("serviceType", serviceType)
                put("fromSoure", fromSoure)
            }
            StatisticUtils.trackSensors("hbcServicesClick", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 选择城市、配送城市无结果埋点
     */
    @JvmStatic
    fun addPointCityNoResult(fromSoure: String?, searchWord: String?, name: String?) {
        try {
            val jSONObject = JSONObject().apply {
                // The arguments are renamed on the way in: searchWord becomes "searchQuery" and
                // name becomes "pageName".
                put("fromSource", fromSoure)
                put("searchQuery", searchWord)
                put("pageName", name)
            }
            StatisticUtils.trackSensors("hbcAppChooseCityNoResult", jSONObject)
        } catch (e: JSONException) {
            HLog.e("选择城市无结果埋点", e)
        }

    }

    /**
     * 查看选择车型埋点
     */
    @JvmStatic
    fun addPointChooseCar(startCountry: String?, startCity: String?, hbcOrderType: String?, orderClass: String?) {
        try {
            val jSONObject = JSONObject().apply {
                put("startCountry", startCountry)
                put("startCity", startCity)
                put("hbcOrderType", hbcOrderType)
                put("orderClass", orderClass)
            }
            // This event name uses snake case, unlike the camel-case names used elsewhere in this
            // object.
            StatisticUtils.trackSensors("buy_choose_car", jSONObject)
        } catch (e: JSONException) {
            HLog.e("查看选择车型埋点", e)
        }
    }

    /**
     * 选择送达、上车地址埋点
     */
    @JvmStatic
    fun addPointChooseAddress(
        addressName: String?,
        latitude: String?,
        longitude: String?,
        pageName: String?,
        airportName: String?,
        hbcOrderType: String?
    ) {
        try {
            val jSONObject = JSONObject().apply {
                put("addressName", addressName)
                // Latitude and longitude are stored as the strings given, not as JSON numbers.
                put("latitude", latitude)
                put("longitude", longitude)
                put("pageName", pageName)
                // TextUtils.isEmpty is true for both null and "". So an empty airportName is left
                // out here, while an empty string for any other field is still written.
                if (!TextUtils.isEmpty(airportName)) {
                    put("airportName", airportName)
                }
                put("hbcOrderType", hbcOrderType)
            }
            StatisticUtils.trackSensors("hbcAppChooseAddress", jSONObject)
        } catch (e: JSONException) {
            HLog.e("选择送达地址、上车地址埋点", e)
        }
    }

    /**
     * 点击收藏埋点
     */
    @JvmStatic
    fun addAppAddfavor(favorRefer: String?, itemTitle: String?, itemClass: String?) {
        try {
            val jSONObject = JSONObject().apply {
                // Same event name as clickCollectEvent uses for a positive collect, but with only
                // three fields.
                put("favorRefer", favorRefer)
                put("itemTitle", itemTitle)
                put("itemClass", itemClass)
            }
            StatisticUtils.trackSensors("hbcAppAddfavor", jSONObject)
        } catch (e: JSONException) {
            HLog.e("点击收藏埋点", e)
        }
    }

    /**
     * 选择地点无结果埋点
     */
    @JvmStatic
    fun addPointPoiNoResult(
        fromSoure: String?,
        searchWord: String?,
        startCity: String?,
        startPoi: String?,
        endCity: String?,
        endPoi: String?
    ) {
        try {
            val jSONObject = JSONObject().apply {
                // fromSoure is again written as "fromSource", and searchWord as "searchQuery".
                put("fromSource", fromSoure)
                put("searchQuery", searchWord)
                put("startCity", startCity)
                put("startPoi", startPoi)
                put("endCity", endCity)
                put("endPoi", endPoi)
            }
            StatisticUtils.trackSensors("hbcAppChoosePoiNoResult", jSONObject)
        } catch (e: JSONException) {
            HLog.e("选择地点无结果埋点", e)
        }

    }

    @JvmStatic
    fun hbcAppUnfavor(itemTitle: String?,
                      itemType: String?,
                      itemClass: String?,
                      itemCountry: String?,
                      itemCity: String?) {
        try {
            val jSONObject = JSONObject().apply {
                // unFavorRefer is always the fixed literal here, whatever the caller's context.
                put("unFavorRefer", "收藏列表左滑")
                put("itemTitle", itemTitle)
                put("itemType", itemType)
                put("itemClass", itemClass)
                put("itemCountry", itemCountry)
                put("itemCity", itemCity)
            }
            StatisticUtils.trackSensors("hbcAppUnfavor", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    @JvmStatic
    fun clickCollectEvent(
        isCollect: Boolean,
        source: String?,
        itemTitle: String?,
        itemInfo: String?,
        itemType: String?,
        itemCountry: String?,
        itemCity: String?,
        id: String?,
    ) {
        try {
            val jSONObject = JSONObject().apply {
                // The source key switches on isCollect. For example, isCollect true writes
                // "favorRefer" and sends "hbcAppAddfavor"; false writes "unFavorRefer" and sends
                // "hbcAppUnfavor".
                if (isCollect) {
                    put("favorRefer", source)
                } else {
                    put("unFavorRefer", source)
                }
                put("itemTitle", itemTitle)
                put("itemType", itemType)
                put("itemInfo", itemInfo)
                put("itemCountry", itemCountry)
                put("itemCity", itemCity)
            }
            // The event name follows the same isCollect flag as the key above, so key and event
            // always agree.
            StatisticUtils.trackSensors(if (isCollect) "hbcAppAddfavor" else "hbcAppUnfavor", jSONObject)
            val pageTitle = if (isCollect) "用户点击收藏组件" else "用户点击删除收藏组件"
            StatisticUtils.trackAvro(
                JSONObject().apply {
                    // The Avro payload writes source under "favorRefer" for both collect and
                    // uncollect. Only pageTitle in the AvroBean tells the two apart.
                    put("favorRefer", source)
                    put("type", itemType)
                    // id is used only in the Avro payload, under the key "po". The Sensors payload
                    // does not include it.
                    put("po", id)
                },
                AvroBean("click", "Collection", "Component", pageTitle, pageTitle)
            )
        } catch (e: JSONException) {
            HLog.e("收藏/取消收藏埋点", e)
        }
    }

    /**
     * 确认地点事件
     */
    @JvmStatic
    fun confirmPoiEvent(poiTitle: String?) {
        try {
            val jSONObject = JSONObject().apply {
                put("poiTitle", poiTitle)
            }
            // Sent through StatisticUtils.event with a null third argument, not trackSensors.
            StatisticUtils.event("hbcAppConfirmPoi", jSONObject, null)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 点击推送
     */
    fun clickPush(pushId: String?) {
        try {
            val jSONObject = JSONObject().apply {
                put("pushId", pushId)
            }
            // Sent through StatisticUtils.event, followed by an Avro event built from a separate
            // object with the same pushId.
            StatisticUtils.event("hbcAppClickPush", jSONObject, null)
            StatisticUtils.trackAvro(
                JSONObject().apply {
                    put("pushId", pushId)
                },
                AvroBean("click", "Push", "Component", "点击push内容", "点击push内容")
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * 首页瀑布流点击
     */
    @JvmStatic
    fun homeFindClick(
        itemTitle: String?,
        itemVideo: String?,
        itemType: String?,
        itemTag: String?,
        itemClass: String?,
        itemCountry: String?,
        itemCity: String?,
        position: Int
    ) {
        try {
            val jSONObject = JSONObject().apply {
                put("itemTitle", itemTitle)
                put("itemVideo", itemVideo)
                put("itemType", itemType)
                put("itemTag", itemTag)
                put("itemClass", itemClass)
                put("itemCountry", itemCountry)
                put("itemCity", itemCity)
                // Derives a one-based page number, assuming ten items per page, using integer
                // division. For example, position 0 to 9 gives "1", 10 gives "2" and 25 gives "3".
                // A negative position such as -15 gives "0". The number is stored as a string.
                put("itemPageNum", (position / 10 + 1).toString())
            }
            StatisticUtils.trackSensors("hbcAppFeedClick", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 首页瀑布流展现
     */
    @JvmStatic
    fun homeFindEvent(
        itemTitle: String?,
        itemType: String?,
        itemVideo: String?,
        itemTag: String?,
        itemClass: String?,
        itemCountry: String?,
        itemCity: String?,
        position: Int
    ) {
        // The signature lists itemType before itemVideo, the reverse of homeFindClick. Positional
        // callers of the two methods must order their arguments differently.
        try {
            val jSONObject = JSONObject().apply {
                put("itemTitle", itemTitle)
                put("itemVideo", itemVideo)
                put("itemType", itemType)
                put("itemTag", itemTag)
                put("itemClass", itemClass)
                put("itemCountry", itemCountry)
                put("itemCity", itemCity)
                // Same page calculation as homeFindClick: position 19 gives "2".
                put("itemPageNum", (position / 10 + 1).toString())
            }
            StatisticUtils.trackSensors("hbcAppFeedShow", jSONObject)
        } catch (e: JSONException) {
            HLog.e("埋点-首页瀑布流展现错误", e)
        }

    }

    /**
     * 搜索结果页事件埋点
     */
    @JvmStatic
    fun homeSearchResultClick(itemTitle: String?, itemType: String?, searchQuery: String?, position: Int) {
        try {
            val jSONObject = JSONObject().apply {
                put("itemTitle", itemTitle)
                put("itemType", itemType)
                // itemClass is always an empty string here. Because it is not null, the key stays
                // in the payload.
                put("itemClass", "")
                put("searchQuery", searchQuery)
                put("itemPageNum", (position / 10 + 1).toString())
            }
            StatisticUtils.trackSensors("hbcAppTotalsearchClick", jSONObject)
        } catch (e: JSONException) {
            HLog.e("搜索结果页点击事件埋点错误", e)
        }
    }

    /**
     * 搜索结果页事件埋点
     */
    @JvmStatic
    fun homeSearchShow(itemTitle: String?, itemType: String?, searchQuery: String?) {
        // This three-argument overload sends only to Sensors, without itemTag, itemClass or a page
        // number.
        try {
            val jSONObject = JSONObject().apply {
                put("itemTitle", itemTitle)
                put("itemType", itemType)
                put("searchQuery", searchQuery)
            }
            StatisticUtils.trackSensors("hbcAppTotalsearchShow", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 搜索结果页展现埋点
     */
    fun homeSearchShow(
        itemTitle: String?,
        itemType: String?,
        itemTag: String?, itemClass: String?,
        searchQuery: String?, position: Int
    ) {
        try {
            val jSONObject = JSONObject().apply {
                put("itemTitle", itemTitle)
                put("itemType", itemType)
                put("itemTag", itemTag)
                put("itemClass", itemClass)
                put("searchQuery", searchQuery)
                put("itemPageNum", (position / 10 + 1).toString())
            }
            StatisticUtils.trackSensors("hbcAppTotalsearchShow", jSONObject)
            // Only this overload of homeSearchShow also sends an Avro event. Its payload leaves
            // out itemTag but keeps the derived itemPageNum.
            StatisticUtils.trackAvro(
                JSONObject().apply {
                    put("itemTitle", itemTitle)
                    put("itemType", itemType)
                    put("itemClass", itemClass)
                    put("searchQuery", searchQuery)
                    // The page number is computed again from position, giving the same value as in
                    // the Sensors payload.
                    put("itemPageNum", (position / 10 + 1).toString())
                },
                AvroBean("view", "Search", "Component", "浏览搜索结果数据", "浏览搜索结果数据")
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 搜索无结果事件
     */
    fun searchNoResultEvent(searchQuery: String?) {
        try {
            val jSONObject = JSONObject().apply {
                put("searchQuery", searchQuery)
            }
            // This overload goes through StatisticUtils.event with a null third argument, while
            // the two-argument one goes through trackSensors. The same event name is reached by
            // two different paths.
            StatisticUtils.event("hbcAppTotalsearchNoresult", jSONObject, null)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun searchNoResultEvent(searchQuery: String?, searchTab: String?) {
        try {
            val jSONObject = JSONObject().apply {
                put("searchQuery", searchQuery)
                put("searchTab", searchTab)
            }
            // Adds searchTab to the query. It is the only searchNoResultEvent overload visible
            // from Java as a static method.
            StatisticUtils.trackSensors("hbcAppTotalsearchNoresult", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 首页搜索输入
     *
     * @param content 搜索内容
     * @param uuid  uuid
     */
    @JvmStatic
    fun onHomeSearch(content: String?, uuid: String?) {
        try {
            val avroBean = AvroBean("input", "Search", "Component", "用户在首页搜索", "用户在首页搜索")
            val jSONObject = JSONObject().apply {
                // Time in whole seconds, truncated by integer division. For example, 12_345 ms
                // gives 12.
                put("inputTime", System.currentTimeMillis() / 1000)
                put("inputContent", content)
                put("inputUUID", uuid)
            }
            // Sent only to Avro. The catch below covers any Exception, including ones thrown by
            // trackAvro.
            StatisticUtils.trackAvro(jSONObject, avroBean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 首页推荐内容曝光
     * @param type 推荐内容的类型
     * @param id 推荐内容的类型对应的id
     */
    @JvmStatic
    fun onHomePageData(type: String?, id: String?) {
        try {
            val avroBean = AvroBean("view", "Exposure", "Component", "首页曝光内容", "用户滑动首页")
            val jSONObject = JSONObject().apply {
                put("type", type)
                put("id", id)
                // The literal text "null" is stored here, not a null value. A Kotlin null would
                // have made put remove the key, so the key is always present.
                put("favorRefer", "null")
            }
            StatisticUtils.trackAvro(jSONObject, avroBean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 预约
     * @param itemType 预约的类型
     * @param id 预约的类型对应的id
     */
    @JvmStatic
    fun onReservation(itemType: String?, id: String?) {
        try {
            val avroBean = AvroBean("click", "Reservation", "Component", "用户点击立即预约按钮", "用户点击立即预约按钮")
            val jSONObject = JSONObject().apply {
                put("type", itemType)
                put("id", id)
            }
            // Avro-only event. The catch below takes any Exception.
            StatisticUtils.trackAvro(jSONObject, avroBean);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 浏览详情页事件
     */
    @JvmStatic
    fun onDetailEvent(
        pageReferName: String?,
        pageReferTitle: String?,
        itemTitle: String?,
        itemType: String?,
        itemClass: String?,
        itemCountry: String?,
        itemCity: String?,
        id: String?
    ) {
        try {
            val jSONObject = JSONObject().apply {
                put("pageReferName", pageReferName)
                put("pageReferTitle", pageReferTitle)
                put("itemTitle", itemTitle)
                put("itemType", itemType)
                put("itemClass", itemClass)
                put("itemCountry", itemCountry)
                put("itemCity", itemCity)
                // The id argument is written under "poId".
                put("poId", id)
            }
            StatisticUtils.trackSensors("hbcAppDetailView", jSONObject)
        } catch (e: JSONException) {
            HLog.e("Poi/Poa详情页浏览埋点", e)
        }

    }

    /**
     * 浏览事件
     */
    fun onPageEvent(pageName: String?, pageTitle: String?, pageReferName: String?, pageReferTitle: String?) {
        try {
            val jSONObject = JSONObject().apply {
                put("pageName", pageName)
                put("pageTitle", pageTitle)
                put("pageReferName", pageReferName)
                put("pageReferTitle", pageReferTitle)
            }
            // Sent only to Sensors. All four values may be null, and a null one simply leaves its
            // key out.
            StatisticUtils.trackSensors("hbcAppEnterpage", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 浏览事件，页面信息取自 [IStatistic]
     */
    @JvmStatic
    fun onPageEvent(iStatistic: IStatistic?) {
        // A null IStatistic sends nothing at all, rather than an event with no page fields.
        if (iStatistic == null) {
            return
        }
        // The four getters map in order to pageName, pageTitle, pageReferName and pageReferTitle
        // of the other overload. That overload has no @JvmStatic, so from Java only this form is
        // static.
        onPageEvent(iStatistic.getPageName(), iStatistic.getPageTitle(), iStatistic.getPageNameRefer(), iStatistic.getPageTitleRefer())
    }

    /**
     * 评论主页展示
     */
    fun hbcAppUserRatingShow(pageReferName: String?, pageReferTitle: String?) {
        try {
            val jSONObject = JSONObject().apply {
                put("pageReferName", pageReferName)
                put("pageReferTitle", pageReferTitle)
            }
            // Only the referring page is recorded. There is no pageName for the rating page
            // itself.
            StatisticUtils.trackSensors("hbcAppUserRatingShow", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 获取支付方式
     */
    private fun getPayMethod(payTye: Int) = when (payTye) {
        // Any code other than 10, 20 or 41 falls to the else branch and yields an empty string.
        // For example, 20 yields "微信" and 30 yields "".
        10 -> "支付宝"
        20 -> "微信"
        41 -> "境外信用卡"
        else -> ""
    }

    /**
     * 获取订单类型描述
     */
    @JvmStatic
    fun getOrderTypeStr(orderType: Int): String = when (orderType) {
        // Public so callers outside this object can reuse the same labels. Codes outside the
        // listed ones, including 0 and negatives, give an empty string.
        1 -> "接机"
        2 -> "送机"
        3 -> "Poi接送"
        4 -> "包车"
        3333 -> "单次用车"
        1122 -> "接送机往返"
        5 -> "玩乐商品"
        6 -> "定制"
        else -> ""
    }

    private fun getOrderClass(orderType: Int) = when (orderType) {
        // Groups order codes into classes. Codes 1, 2, 3, 4, 1122 and 3333 all map to "专车"; 5 and
        // 6 each have their own class; any other code gives "".
        1, 2, 3, 4, 1122, 3333 -> "专车"
        5 -> "玩乐体验"
        6 -> "当地人定制"
        else -> ""
    }

}
