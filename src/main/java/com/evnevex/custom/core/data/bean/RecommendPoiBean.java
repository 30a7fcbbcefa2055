/*
 * Holds one suggested place as text address, detail and location, plus an int type and hot count,
 * each with a plain getter and setter; the class is Serializable and does no parsing or
 * validation.
 */
package com.evnevex.custom.core.data.bean;

import java.io.Serializable;

public class RecommendPoiBean implements Serializable{

    public static final long serialVersionUID = 7165786539468135201L;
    public String adress;
    public String adressDetail;
    /**
     * Location is stored as a single String; no coordinate format is parsed or checked here.
     */
    public String location;
    public int poiType;
    public int hots;

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getAdressDetail() {
        return adressDetail;
    }

    public void setAdressDetail(String adressDetail) {
        this.adressDetail = adressDetail;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getPoiType() {
        return poiType;
    }

    public void setPoiType(int poiType) {
        this.poiType = poiType;
    }

    public int getHots() {
        return hots;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }
}
