/*
 * Holds the order being confirmed and its car price list, then builds grouped car list items and
 * fetches prices and a coupon, choosing the request by the order's serviceType. init must run
 * first, because nearly every method dereferences orderConfirmBean or carPriceListBean with !! and
 * throws if either is null. init marks group 0 selected and computes each group's basePrice
 * through selectedCarGroup, then sends the choose-car tracking event. getShowCarList caches the
 * items it builds so that getSelectedItem can look them up by position. The network methods each
 * return a new MutableLiveData that receives a value later, when the request emits.
 */
package com.evnevex.custom.business.detail.viewModel

import android.app.Application
import android.text.TextUtils
import android.view.View
import com.evnevex.custom.business.detail.widget.OrderCarItem
import com.evnevex.custom.business.detail.widget.OrderCarStickyItem
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.ICouponService
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.api.params.CarPriceParams
import com.evnevex.custom.core.data.api.params.CharterPriceParams
import com.evnevex.custom.core.data.api.params.SinglePriceParams
import com.evnevex.custom.core.data.api.params.TransferPriceParams
import com.evnevex.custom.core.data.bean.CarPriceBean
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import eu.davidea.flexibleadapter.items.IFlexible
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.functions.Consumer
import androidx.lifecycle.MutableLiveData

class OrderCarViewModel(application: Application) : BaseViewModel(application) {

    var carPriceListBean: CarPriceListBean? = null

    var orderConfirmBean: OrderConfirmBean? = null

    /**
     * Flat list from the last getShowCarList call, read by getSelectedItem; null until that call.
     */
    private var carItems: List<IFlexible<*>>? = null

    /**
     * Position last passed to selectedCarGroup; init sets it to 0.
     */
    var selectedCarGroup = 0

    /**
     * Adds daysCount only for serviceType 4 and cityName only for 3333. A JSONException is
     * swallowed, but a null orderConfirmBean still throws to the caller.
     */
    private fun onChooseCarEvent() {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("pageName", "选择车型")
            jsonObject.put("hbcOrderType", orderConfirmBean!!.orderTypeName)

            if (orderConfirmBean!!.serviceType == 4) {
                jsonObject.put("daysCount", orderConfirmBean!!.charterList?.size.toString() + "")
            }
            if (orderConfirmBean!!.serviceType == 3333) {
                jsonObject.put("cityName", orderConfirmBean!!.singleParams?.startCity?.name)
            }
            StatisticUtils.trackSensors("hbcAppChooseCar", jsonObject)
        } catch (e: JSONException) {
        }
    }

    /**
     * Sends the order's county, city, type name and class to the choose-car tracking point.
     */
    fun pointChooseCar() {
        val serviceCounty = orderConfirmBean!!.serviceCounty
        val serviceCity = orderConfirmBean!!.serviceCity
        val orderTypeName = orderConfirmBean!!.orderTypeName
        SensorsUtils.addPointChooseCar(serviceCounty, serviceCity, orderTypeName, orderConfirmBean!!.orderClass)
    }

    /**
     * serviceType 1 to 4 map to the same coupon type, 1122 maps to 5, and 3333 maps to 5 when
     * singleParams.isBack is true and to 3 otherwise. For any other serviceType, type stays null
     * and type.toString() sends the text "null".
     */
    fun getBestReceiveCoupon(): MutableLiveData<CouponBean?> {
        var type: Int? = null
        var sourcePointId: Int? = null

        when (orderConfirmBean!!.serviceType) {
            1 -> type = 1
            2 -> type = 2
            3 -> {
                type = 3
                sourcePointId = orderConfirmBean!!.poiDetailBean?.type
            }
            4 -> type = 4
            1122 -> type = 5
            3333 -> {
                val isBack: Boolean? = orderConfirmBean!!.singleParams?.isBack
                // isBack!! throws when singleParams or its isBack is null.
                type = if (isBack!!) 5 else 3
                sourcePointId = orderConfirmBean!!.singleParams?.startPoi?.itemTypeInt
            }
        }
        val result = MutableLiveData<CouponBean?>()
        // An empty user id is sent as null, so an empty string never reaches the request.
        NetManager.of(ICouponService::class.java)
            .getBestReceiveCoupon(type.toString(), if (TextUtils.isEmpty(UserLocal.getUserId())) null else UserLocal.getUserId(), orderConfirmBean!!.serviceCityId.toString(), sourcePointId, false)
            .compose(Transformer.setDefault())
            .subscribe(Consumer<List<CouponBean>?> { couponBeans ->
                if (couponBeans != null && !couponBeans.isEmpty()) {
                    // Only the first coupon in the returned list is posted.
                    result.postValue(couponBeans[0])
                } else {
                    // A null or empty list posts null, so observers still get a value when the
                    // request emits.
                    result.postValue(null)
                }
            })
        return result
    }

    fun getSelectedItem(position: Int): IFlexible<*>? {
        // Returns null before getShowCarList has run; a position past the cached list throws
        // IndexOutOfBoundsException.
        return carItems?.get(position)
    }

    fun getShowCarList(onSubmitClickListener: OrderCarItem.OnSubmitClickListener?
                       , onClickCouponListener: View.OnClickListener?): List<IFlexible<*>> {

        // Groups get a sticky header with id "H" plus the group index and a seat-count label, and
        // each car gets id "I" plus group and car index. firstIndex stores the flat position of a
        // group's first car: with groups of 2 and 3 cars, the firstIndex values are 0 and 2, and
        // the ids run I00, I01, I10, I11, I12.
        val carItems = ArrayList<IFlexible<*>>()
        for (i in 0 until carPriceListBean!!.carPriceInfoList?.size!!) {
            val carPriceGroupBeanList = carPriceListBean!!.carPriceInfoList
            val carPriceGroupBean = carPriceGroupBeanList?.get(i)
            // A group without carPrices gets no header and no firstIndex, but its index i is still
            // used for later groups.
            if (carPriceGroupBean?.carPrices == null) {
                continue
            }
            val stickyItem = OrderCarStickyItem("H$i", carPriceGroupBean.seatNum.toString() + "座", i)
            carPriceGroupBean.firstIndex = carItems.size
            for (j in 0 until carPriceGroupBean.carPrices!!.size) {
                carItems.add(OrderCarItem(orderConfirmBean!!.serviceType, "I$i$j", carPriceGroupBean.carPrices!![j], stickyItem, i, onSubmitClickListener, onClickCouponListener))
            }
        }
        // Cached so that positions given to getSelectedItem match this returned list.
        this.carItems = carItems
        return carItems
    }

    /**
     * The order of steps matters: both fields must be set before selectedCarGroup reads
     * carPriceListBean and onChooseCarEvent reads orderConfirmBean.
     */
    fun init(orderConfirmBean: OrderConfirmBean?, carPriceListBean: CarPriceListBean?) {
        this.orderConfirmBean = orderConfirmBean
        this.carPriceListBean = carPriceListBean
        selectedCarGroup(0)
        onChooseCarEvent()
    }

    fun setIsVisitorOrder(isVisitorOrder: Boolean) {
        orderConfirmBean!!.isVisitorOrder = isVisitorOrder
    }

    /**
     * Copies the description and tag lists shared by the whole price list onto a single car bean.
     */
    fun supplementCarItem(carPriceBean: CarPriceBean) {
        carPriceBean.priceDescriptionList = carPriceListBean!!.priceDescriptionList
        carPriceBean.priceTagList = carPriceListBean!!.priceTagList
        carPriceBean.priceTagTitleList = carPriceListBean!!.priceTagTitleList
    }

    /**
     * Any exception from tracking is swallowed, so picking a car never fails here.
     */
    fun trackPickcarEvent(carBean: CarPriceBean) {
        try {
            SensorsUtils.pickCarEvent(carBean.carModelName, orderConfirmBean!!.serviceCounty,
                    orderConfirmBean!!.serviceCity, orderConfirmBean!!.serviceType)
        } catch (e: Exception) {
        }
    }

    /**
     * Chooses the price endpoint by serviceType. For a type not listed, the returned LiveData
     * never receives a value.
     */
    fun upadtePrice(loadingBehavior: LoadingBehavior): MutableLiveData<CarPriceListBean> {
        val result = MutableLiveData<CarPriceListBean>()
        when (orderConfirmBean!!.serviceType) {
            1 -> NetManager.of(IOrderService::class.java).pickupPrice(CarPriceParams.getPickupParamsMap(orderConfirmBean!!.pickUpFlightBean, orderConfirmBean!!.pickUpEndPoiInfo))
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe(Consumer<CarPriceListBean?> { carPriceListBean -> result.postValue(carPriceListBean) })
            2 -> NetManager.of(IOrderService::class.java).sendPrice(CarPriceParams.getSendParamsMap(orderConfirmBean!!.sendDate, orderConfirmBean!!.sendStartPoiInfo, orderConfirmBean!!.sendAirPort))
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe(Consumer<CarPriceListBean?> { carPriceListBean -> result.postValue(carPriceListBean) })
            3 -> NetManager.of(IOrderService::class.java).singlePrice(CarPriceParams.getSingleParamsMap(orderConfirmBean!!.poiDetailBean, orderConfirmBean!!.poiStartDate, orderConfirmBean!!.poiStartPoiInfo))
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe(Consumer<CarPriceListBean?> { carPriceListBean -> result.postValue(carPriceListBean) })
            4 ->
                NetManager.of(IOrderService::class.java)
                    .charterPrice(CharterPriceParams.getCharterParams(orderConfirmBean!!.charterList))
                    .compose(Transformer.setDefault(loadingBehavior))
                    .subscribe(Consumer<CarPriceListBean?> { carPriceListBean -> result.postValue(carPriceListBean) })
            // Sends the pickup and send parameter maps together in one transfer request.
            1122 -> {
                val params = TransferPriceParams()
                params.pickupRequestParam = CarPriceParams.getPickupParamsMap(orderConfirmBean!!.pickUpFlightBean, orderConfirmBean!!.pickUpEndPoiInfo)
                params.transRequestParam = CarPriceParams.getSendParamsMap(orderConfirmBean!!.sendDate, orderConfirmBean!!.sendStartPoiInfo, orderConfirmBean!!.sendAirPort)
                NetManager.of(IOrderService::class.java)
                    .transferPrice(params)
                    .compose(Transformer.setDefault(loadingBehavior))
                    .subscribe(Consumer<CarPriceListBean?> { carPriceListBean -> result.postValue(carPriceListBean) })
            }
            3333 -> NetManager.of(IOrderService::class.java).singleGroupPrice(SinglePriceParams.getParams(orderConfirmBean!!.singleParams))
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe(Consumer<CarPriceListBean?> { carPriceListBean -> result.postValue(carPriceListBean) })
        }
        return result
    }

    /**
     * Marks only the group at position as selected and recomputes basePrice for every group. It
     * returns that group, or null when position is out of range. A group with null carPrices
     * throws here, although getShowCarList skips such a group.
     */
    fun selectedCarGroup(position: Int): CarPriceListBean.CarPriceGroupBean? {
        var result: CarPriceListBean.CarPriceGroupBean? = null
        for (i in 0 until carPriceListBean!!.carPriceInfoList!!.size) {
            val carPriceGroupBeanList = carPriceListBean!!.carPriceInfoList
            val carPriceGroupBean = carPriceGroupBeanList?.get(i)
            carPriceGroupBean?.isSelected = position == i
            if (position == i) {
                result = carPriceGroupBean
            }

            var itemPrice = 0

            // lowest price of the group; a price of 0 counts as not set yet
            for (k in 0 until carPriceGroupBean!!.carPrices!!.size) {
                val carPriceBean = carPriceGroupBean!!.carPrices!![k]
                // A car with a couponId is priced by remainingAmount; otherwise priceChannel is
                // used.
                val price = if (TextUtils.isEmpty(carPriceBean.couponId)) carPriceBean.priceChannel else carPriceBean.remainingAmount
                // Worked example: prices 0, 300, 250 give itemPrice 0, then 300 (because 0 is
                // replaced), then 250. If every price is 0, basePrice stays 0.
                if (itemPrice == 0) {
                    itemPrice = price
                } else if (itemPrice > price) {
                    itemPrice = price
                }
            }

            carPriceGroupBean.basePrice = itemPrice
        }
        // Stored even when position matched no group.
        selectedCarGroup = position
        return result
    }
}
