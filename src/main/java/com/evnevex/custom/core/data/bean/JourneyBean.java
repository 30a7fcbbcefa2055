/*
 * Serializable wrapper that ties an order to its car price list and reads the price of the first
 * car offered. getCarPrice and getTotalPriceOfPenny both go through getCarPriceBean and fall back
 * to 0 when no price is present.
 */
package com.evnevex.custom.core.data.bean;

import java.io.Serializable;

public class JourneyBean implements Serializable {

    public static final long serialVersionUID = -3695192942529580776L;

    /**
     * transient, so after deserialization orderBean is null and must be set again.
     */
    public transient OrderBean orderBean;

    /**
     * Typed as Object, so serializing the bean fails with NotSerializableException if the value
     * assigned here does not implement Serializable.
     */
    public Object priceParams;

    public CarPriceListBean priceListBean;

    public JourneyBean(OrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public int getCarPrice() {
        CarPriceBean priceBean = getCarPriceBean();
        return priceBean != null ? priceBean.getPriceChannel() : 0;
    }

    /**
     * Only the first price of the first entry is used; e.g. an empty carPrices list in that entry
     * returns null even when later entries have prices.
     */
    public CarPriceBean getCarPriceBean() {
        if (priceListBean != null
                && priceListBean.getCarPriceInfoList() != null
                && priceListBean.getCarPriceInfoList().size() > 0
                && priceListBean.getCarPriceInfoList().get(0).getCarPrices() != null
                && priceListBean.getCarPriceInfoList().get(0).getCarPrices().size() > 0
                ) {
            return priceListBean.getCarPriceInfoList().get(0).getCarPrices().get(0);
        }
        return null;
    }

    /**
     * Returns exactly the value of getCarPrice, so it is 0 when no price is present.
     */
    public int getTotalPriceOfPenny() {
        return getCarPrice();
    }

}
