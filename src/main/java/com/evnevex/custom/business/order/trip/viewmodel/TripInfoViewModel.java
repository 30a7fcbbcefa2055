/*
 * Holds a multi-day charter trip being edited, with one CharterConfirmBean per day in charterList
 * and with currentIndex and currentBean marking the day on screen. setFirstInfoBean seeds the list
 * and the day count. setCurrentIndex moves between days and appends a new day copied from the
 * current one when stepping past the end. The check methods validate the current day and the link
 * between the first two days. The request methods build parameters from the list and return a
 * fresh MutableLiveData that is posted to when the network call emits, and analytics events are
 * tagged with dayCount.
 */
package com.evnevex.custom.business.order.trip.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

import com.evnevex.custom.business.detail.utils.OrderUtils;
import com.evnevex.custom.core.base.BaseViewModel;
import com.evnevex.custom.core.data.api.IOrderService;
import com.evnevex.custom.core.data.api.params.CharterPriceParams;
import com.evnevex.custom.core.data.api.params.DailyServiceDistanceParams;
import com.evnevex.custom.core.data.bean.CarPriceListBean;
import com.evnevex.custom.core.data.bean.CharterConfirmBean;
import com.evnevex.custom.core.data.bean.DailyServiceDistanceBean;
import com.evnevex.custom.core.data.bean.OrderConfirmBean;
import com.evnevex.custom.core.data.bean.PlayBean;
import com.evnevex.custom.core.data.db.entity.CityBean;
import com.evnevex.custom.core.net.LoadingBehavior;
import com.evnevex.custom.core.net.NetManager;
import com.evnevex.custom.core.net.Transformer;
import com.evnevex.custom.core.statistic.StatisticUtils;
import com.evnevex.custom.core.utils.ToastUtils;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TripInfoViewModel extends BaseViewModel {

    /**
     * One entry per trip day, in day order; index 0 is the first day and also supplies the pricing
     * start city.
     */
    public List<CharterConfirmBean> charterList = new ArrayList<>();
    /**
     * Zero-based day being edited; setCurrentIndex keeps it in step with currentBean.
     */
    public int currentIndex;
    /**
     * Total days, taken from the first bean in setFirstInfoBean; isLastDay and checkCity compare
     * against it.
     */
    public int dayCount;
    public CharterConfirmBean currentBean;

    public TripInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public void addCharterConfirmBean(CharterConfirmBean charterConfirmBean) {
        charterList.add(charterConfirmBean);
    }

    /**
     * Returns null when consistent, otherwise an error text. Only day 1's end city and day 2's
     * start city are compared, by cityId, and whenever dayCount is not 1 the list must hold at
     * least two beans or get(1) throws. Example: day 1 ending in city 10 and day 2 starting in
     * city 12 yields the message naming both cities.
     */
    public String checkCity() {
        if (dayCount == 1) {
            return null;
        }
        if (charterList.get(0).endCityBean.cityId != charterList.get(1).startCityBean.cityId) {
            return String.format("第1天%1$s到第2天%2$s没有连续包车，请修改"
                    , charterList.get(0).endCityBean.name
                    , charterList.get(1).startCityBean.name);
        }
        return null;
    }

    public boolean checkCurrentDate() {
        return checkDate(currentBean);
    }

    /**
     * 校验数据合法性
     */
    public boolean checkDate(CharterConfirmBean toCheckBean) {
        // A bean passes only when its pick-up point (startPoiInfo) is set; otherwise the prompt
        // text is toasted and false is returned.
        boolean isCheck = true;
        String errorInfo = "";
        if (toCheckBean.startPoiInfo == null) {
            isCheck = false;
            errorInfo = "请选择上车地点";
        }
        ToastUtils.showToast(errorInfo);
        return isCheck;
    }

    public CharterConfirmBean getCharterConfirmBean(int index) {
        return charterList.get(index);
    }

    public CharterPriceParams getCharterPriceParams() {
        // Delegates to CharterPriceParams to build pricing parameters from every day in
        // charterList.
        CharterPriceParams params = CharterPriceParams.getCharterParams(charterList);
        return params;
    }

    public CharterConfirmBean getCurrentBean() {
        // Falls back to the list entry at currentIndex while currentBean is still null, e.g.
        // before setFirstInfoBean or setCurrentIndex has run.
        if (currentBean == null) {
            return charterList.get(currentIndex);
        }
        return currentBean;
    }

    public OrderConfirmBean getOrderConfirmBean() {
        // Hands the confirm bean the same list instance, not a copy; the constructor constant 4 is
        // also passed to queryLastOfferLimit.
        OrderConfirmBean confirmBean = new OrderConfirmBean(4);
        confirmBean.charterList = charterList;
        return confirmBean;
    }

    public String getPointEndPoi() {
        // Returns the current day's end address, or the literal "空" when there is no day or no end
        // point; getCurrentBean is evaluated up to three times.
        return (getCurrentBean() == null || getCurrentBean().endPoiInfo == null) ? "空" : getCurrentBean().endPoiInfo.getAddressCn();
    }

    public String getPointStartPoi() {
        return (getCurrentBean() == null || getCurrentBean().startPoiInfo == null) ? "空" : getCurrentBean().startPoiInfo.getAddressCn();
    }

    /**
     * Start city of the first day, or null for an empty list; the distance request uses it as the
     * pricing city.
     */
    public CityBean getStartCityBean() {
        if (charterList != null && charterList.size() > 0) {
            return charterList.get(0).startCityBean;
        }
        return null;
    }

    public String getTitle(CityBean endCityBean) {
        return OrderUtils.getTitleByCityName(endCityBean);
    }

    public boolean isLastDay() {
        // With dayCount 3, index 2 is the last day; any index beyond dayCount - 1 returns false.
        return currentIndex == dayCount - 1;
    }

    /**
     *  点击
     */
    public void onAppClick(String clickElement) {
        try {
            // Click event with page name, an order type text carrying the day count (e.g. "包车3天"
            // for three days) and the clicked element; a JSONException only prints its stack
            // trace.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageName", "您的行程");
            jsonObject.put("hbcOrderType", "包车" + dayCount + "天");
            jsonObject.put("clickElement", clickElement);
            StatisticUtils.trackSensors("hbcAppClick", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *  进入填写行程页面
     */
    public void onEnterpageEvent() {
        try {
            // Unlike onAppClick, the day count goes into its own daysCount field as a string.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageName", "您的行程");
            jsonObject.put("hbcOrderType", "包车");
            jsonObject.put("daysCount", dayCount + "");
            StatisticUtils.trackSensors("hbcAppCustomJourney", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求包车价格
     */
    public MutableLiveData<CarPriceListBean> requestCharterPrice(LoadingBehavior behavior) {
        // A new LiveData is created on each call, so observers must attach to the returned
        // instance; it is posted only when the call emits a value.
        final MutableLiveData<CarPriceListBean> carPriceListBeanMutableLiveData = new MutableLiveData<>();
        NetManager.of(IOrderService.class)
                .charterPrice(getCharterPriceParams())
                .compose(Transformer.setDefault(behavior))
                .subscribe(new Consumer<CarPriceListBean>() {
                    @Override
                    public void accept(CarPriceListBean carPriceListBean) {
                        carPriceListBeanMutableLiveData.postValue(carPriceListBean);
                    }
                });
        return carPriceListBeanMutableLiveData;
    }

    /**
     * 请求最后一次报价时间
     */
    public MutableLiveData<String> requestLastOfferLimit(int carTypeId, LoadingBehavior behavior) {
        // Same pattern as requestCharterPrice; the second argument 4 matches the OrderConfirmBean
        // constructor constant.
        final MutableLiveData<String> stringMutableLiveData = new MutableLiveData<>();
        NetManager.of(IOrderService.class)
                .queryLastOfferLimit(carTypeId, 4).compose(Transformer.setDefault(behavior))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        stringMutableLiveData.postValue(s);
                    }
                });
        return stringMutableLiveData;
    }

    /**
     *  请求服务距离及时间提示
     */
    public MutableLiveData<String> requestServiceDistanceAndTime() {
        final MutableLiveData<String> resultLivedata = new MutableLiveData<>();
        // If the current day lacks either city, no request is made and the returned LiveData never
        // receives a value.
        if (currentBean != null && currentBean.startCityBean != null && currentBean.endCityBean != null) {
            DailyServiceDistanceParams params = new DailyServiceDistanceParams();
            params.channelId = "18";
            params.startServiceCityId = currentBean.startCityBean.getCityId();
            params.endServiceCityId = currentBean.endCityBean.getCityId();
            // priceCity comes from the first day's start city, not the current day's.
            params.priceCity = getStartCityBean().getCityId();
            if (currentBean.startPoiInfo != null) {
                params.startLocation = currentBean.startPoiInfo.getLoacation();
            }

            if (currentBean.endPoiInfo != null) {
                params.endLocation = currentBean.endPoiInfo.getLoacation();
            }

            // Each via point becomes an id plus fence type entry; with no via points,
            // passPOIInfoList stays unset.
            if (currentBean.poiList != null && currentBean.poiList.size() > 0) {
                List<DailyServiceDistanceParams.PoiItemBean> list = new ArrayList<>();
                for (PlayBean playBean : currentBean.poiList) {
                    DailyServiceDistanceParams.PoiItemBean itemBean = new DailyServiceDistanceParams.PoiItemBean();
                    itemBean.poiId = playBean.getId();
                    itemBean.poiType = playBean.getFenceType();
                    list.add(itemBean);
                }
                params.passPOIInfoList = list;
            }

            NetManager.of(IOrderService.class)
                    .queryDailyPriceBasicRule(params)
                    .compose(Transformer.setDefault()).subscribe(new Consumer<DailyServiceDistanceBean>() {
                @Override
                public void accept(DailyServiceDistanceBean dailyServiceDistanceBean) {
                    // A null result posts an empty string so observers can clear the hint; the
                    // error consumer posts nothing.
                    if (dailyServiceDistanceBean == null) {
                        resultLivedata.postValue("");
                        return;
                    }
                    resultLivedata.postValue(dailyServiceDistanceBean.getHint());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {

                }
            });
        }
        return resultLivedata;
    }

    public MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    public void setCurrentIndex(int currentIndex) {
        // A day is appended only when moving forward past the end, seeded via reset from the
        // current day. Example: with two days at index 1, setCurrentIndex(2) appends and selects a
        // third bean, while setCurrentIndex(0) only selects day 1. Only one bean is appended per
        // call, so callers must advance one day at a time.
        if (currentIndex > this.currentIndex && currentIndex >= charterList.size()) {
            CharterConfirmBean charterConfirmBean = new CharterConfirmBean();
            charterConfirmBean.reset(currentBean);
            charterList.add(charterConfirmBean);
        }
        this.currentIndex = currentIndex;
        currentBean = charterList.get(currentIndex);
    }

    public void setFirstInfoBean(CharterConfirmBean charterConfirmBean) {
        // Must run first: it sets dayCount, seeds the list with day 1, makes that day current and
        // fires the page-enter event, which reads dayCount.
        this.dayCount = charterConfirmBean.dayCount;
        this.charterList.add(charterConfirmBean);
        this.currentBean = charterConfirmBean;
        onEnterpageEvent();
    }
}
