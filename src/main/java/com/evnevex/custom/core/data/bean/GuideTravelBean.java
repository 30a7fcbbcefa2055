/*
 * Serializable form of a custom travel request: contact name, id and phone with area code,
 * departure date, trip length, destination, cities passed through, traveller counts, remarks and a
 * list of requested extras. Fields are public with plain getters and setters and no validation.
 */
package com.evnevex.custom.core.data.bean;

import java.io.Serializable;
import java.util.List;

public class GuideTravelBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible when fields change, as long
     * as it is not edited.
     */
    public static final long serialVersionUID = -654965395705280415L;

    public String userName; // 联系人姓名
    public String userId;
    /**
     * tripDay and departureDate are plain strings; no format or range is enforced here.
     */
    public String tripDay; // 天数
    public String mobileAreaCode; // 地区code
    public String mobile; // 联系人电话
    public String departureDate; // 出发时间
    public String destinationPlace; // 目的地
    public String remark; // 备注
    /**
     * adultNum and childNum are not checked, so zero or negative values pass through unchanged.
     */
    public int adultNum; // 成人数量
    public int childNum; // 儿童数量
    /**
     * passCityRemark has no getter or setter and is reached only through the public field.
     */
    public String passCityRemark; // 途经城市

    /**
     * needMemoEnums is a boxed list with no accessors; it stays null unless assigned directly.
     */
    public List<Integer> needMemoEnums;

    public int getAdultNum() {
        return adultNum;
    }

    public int getChildNum() {
        return childNum;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getDestinationPlace() {
        return destinationPlace;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileAreaCode() {
        return mobileAreaCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getTripDay() {
        return tripDay;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAdultNum(int adultNum) {
        this.adultNum = adultNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setDestinationPlace(String destinationPlace) {
        this.destinationPlace = destinationPlace;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileAreaCode(String mobileAreaCode) {
        this.mobileAreaCode = mobileAreaCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTripDay(String tripDay) {
        this.tripDay = tripDay;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
