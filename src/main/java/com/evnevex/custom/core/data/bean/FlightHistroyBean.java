/*
 * Serializable pair of departure and arrival CityBean values with public fields and plain
 * accessors; neither is checked, so either may be null.
 */
package com.evnevex.custom.core.data.bean;

import com.evnevex.custom.core.data.db.entity.CityBean;

import java.io.Serializable;

public class FlightHistroyBean implements Serializable {

    public CityBean fromCity;
    public CityBean toCity;

    public CityBean getFromCity() {
        return fromCity;
    }

    public CityBean getToCity() {
        return toCity;
    }

    public void setFromCity(CityBean fromCity) {
        this.fromCity = fromCity;
    }

    public void setToCity(CityBean toCity) {
        this.toCity = toCity;
    }
}
