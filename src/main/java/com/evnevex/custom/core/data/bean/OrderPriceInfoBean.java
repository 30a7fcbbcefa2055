/*
 * Holds the price breakdown of an order as display-ready text: title and amount string pairs for
 * each fee line, int flags beside some of them, and lists for included and excluded fees, per-day
 * fee details and fee labels. Every field is public and also has a plain getter and setter. The
 * class and its nested types implement Serializable, so a whole breakdown can be passed or stored
 * as one object graph. Nothing is computed here; values are only stored and returned as given.
 */
package com.evnevex.custom.core.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Amounts are kept as String rather than numbers, so they are shown exactly as supplied; no sums,
 * rounding or currency handling happen anywhere in this class.
 */
public class OrderPriceInfoBean implements Serializable{
    /**
     * Java serialization reads this value whatever its access modifier; changing it makes objects
     * serialized under the old value fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -4727327851483595804L;
    /**
     * Each title/amount pair below is independent: nothing pairs them up or checks that both are
     * set, and any field never assigned stays null.
     */
    public String singleServiceTitle; //单次服务费标题
    public String singleServiceAmount; //单次服务费金额
    public String checkInTitle; //end时日租自动结束标题
    public String checkInAmount; //end时日租自动结束金额
    public String couponTitle; //优惠券标题
    public String couponAmount; //优惠券金额
    public String childSeatTitle; //儿童座椅标题
    public String childSeatAmount; //儿童座椅金额
    public String transferServiceTitle; //流接服务标题
    public String transferServiceAmount; //流接服务金额
    public String pickupServiceTitle; //接送机服务标题
    public String pickupServiceAmount; //接送机服务金额
    public String pickupTitle; //PickupCharges标题
    public String pickupAmount; //PickupCharges金额
    public String payTitle; //payAmount标题
    public String payAmount; //payAmount金额
    public String travelFundAmount; //travelFundAmount
    public String travelFundTitle; //travelFundTitle
    //---------------费用包含-不包含 托底---------------------
    public String feeDetailTitle; //费用明细标题-托底
    /**
     * The fallback titles in this group and the server-rendered ones further down are separate
     * fields; this class does not choose between them.
     */
    public String containFeesTitle; //费用包含标题-托底
    public String exclusiveFeesTitle; //费用独享标题-托底
    /**
     * Flags default to 0 when never set; this class gives no meaning to any value, so the code
     * that fills them and the code that reads them must agree on it.
     */
    public int checkInFlag; //end时日租自动结束标识
    public int couponFlag; //优惠券标识
    public int childSeatFlag; //儿童座椅标识
    public int pickupFlag; //接送机服务标识
    public int travelFundFlag; //旅游基金标识

    //---------------费用包含-服务器渲染---------------------
    public String feeIncludeTitle; //费用详情包含,标题
    public String feeNotIncludeTitle; //费用详情不包含,标题
    /**
     * The lists stay null until assigned; callers must tell a missing list (null) from an empty
     * one, as nothing here creates a default.
     */
    public List<FeeIncludeVo> feeIncludeList; //费用详情包含
    public List<String> feeNotIncludeList; //费用详情不包含
    public List<PerDayFeeVo> perDayFeeList; //当日费用详情明细
    /**
     * Elements are FeesLabel, a non-static inner class, so each one is bound to some
     * OrderPriceInfoBean instance, not necessarily this one.
     */
    public List<FeesLabel> containFees; //包含的页面数据
    public List<FeesLabel> exclusiveFees; //独享的页面数据

    /**
     * Getters and setters read and write the same public fields, so direct field access and
     * accessor calls always see the same values.
     */
    public String getFeeIncludeTitle() {
        return feeIncludeTitle;
    }

    public void setFeeIncludeTitle(String feeIncludeTitle) {
        this.feeIncludeTitle = feeIncludeTitle;
    }

    public String getFeeNotIncludeTitle() {
        return feeNotIncludeTitle;
    }

    public void setFeeNotIncludeTitle(String feeNotIncludeTitle) {
        this.feeNotIncludeTitle = feeNotIncludeTitle;
    }

    public List<FeeIncludeVo> getFeeIncludeList() {
        return feeIncludeList;
    }

    /**
     * Keeps the caller's list object itself, without copying, so later edits to that list show
     * through this bean.
     */
    public void setFeeIncludeList(List<FeeIncludeVo> feeIncludeList) {
        this.feeIncludeList = feeIncludeList;
    }

    public List<String> getFeeNotIncludeList() {
        return feeNotIncludeList;
    }

    public void setFeeNotIncludeList(List<String> feeNotIncludeList) {
        this.feeNotIncludeList = feeNotIncludeList;
    }

    public String getSingleServiceTitle() {
        return singleServiceTitle;
    }

    public void setSingleServiceTitle(String singleServiceTitle) {
        this.singleServiceTitle = singleServiceTitle;
    }

    public String getSingleServiceAmount() {
        return singleServiceAmount;
    }

    public void setSingleServiceAmount(String singleServiceAmount) {
        this.singleServiceAmount = singleServiceAmount;
    }

    public String getCheckInTitle() {
        return checkInTitle;
    }

    public void setCheckInTitle(String checkInTitle) {
        this.checkInTitle = checkInTitle;
    }

    public String getCheckInAmount() {
        return checkInAmount;
    }

    public void setCheckInAmount(String checkInAmount) {
        this.checkInAmount = checkInAmount;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getChildSeatTitle() {
        return childSeatTitle;
    }

    public void setChildSeatTitle(String childSeatTitle) {
        this.childSeatTitle = childSeatTitle;
    }

    public String getChildSeatAmount() {
        return childSeatAmount;
    }

    public void setChildSeatAmount(String childSeatAmount) {
        this.childSeatAmount = childSeatAmount;
    }

    public String getTransferServiceTitle() {
        return transferServiceTitle;
    }

    public void setTransferServiceTitle(String transferServiceTitle) {
        this.transferServiceTitle = transferServiceTitle;
    }

    public String getTransferServiceAmount() {
        return transferServiceAmount;
    }

    public void setTransferServiceAmount(String transferServiceAmount) {
        this.transferServiceAmount = transferServiceAmount;
    }

    public String getPickupServiceTitle() {
        return pickupServiceTitle;
    }

    public void setPickupServiceTitle(String pickupServiceTitle) {
        this.pickupServiceTitle = pickupServiceTitle;
    }

    public String getPickupServiceAmount() {
        return pickupServiceAmount;
    }

    public void setPickupServiceAmount(String pickupServiceAmount) {
        this.pickupServiceAmount = pickupServiceAmount;
    }

    public String getPickupTitle() {
        return pickupTitle;
    }

    public void setPickupTitle(String pickupTitle) {
        this.pickupTitle = pickupTitle;
    }

    public String getPickupAmount() {
        return pickupAmount;
    }

    public void setPickupAmount(String pickupAmount) {
        this.pickupAmount = pickupAmount;
    }

    public int getCheckInFlag() {
        return checkInFlag;
    }

    public void setCheckInFlag(int checkInFlag) {
        this.checkInFlag = checkInFlag;
    }

    public int getCouponFlag() {
        return couponFlag;
    }

    public void setCouponFlag(int couponFlag) {
        this.couponFlag = couponFlag;
    }

    public int getChildSeatFlag() {
        return childSeatFlag;
    }

    public void setChildSeatFlag(int childSeatFlag) {
        this.childSeatFlag = childSeatFlag;
    }

    public int getPickupFlag() {
        return pickupFlag;
    }

    public void setPickupFlag(int pickupFlag) {
        this.pickupFlag = pickupFlag;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Hands out the stored list itself; modifying it changes this bean's contents.
     */
    public List<FeesLabel> getContainFees() {
        return containFees;
    }

    public void setContainFees(List<FeesLabel> containFees) {
        this.containFees = containFees;
    }

    public List<FeesLabel> getExclusiveFees() {
        return exclusiveFees;
    }

    public void setExclusiveFees(List<FeesLabel> exclusiveFees) {
        this.exclusiveFees = exclusiveFees;
    }

    public String getFeeDetailTitle() {
        return feeDetailTitle;
    }

    public void setFeeDetailTitle(String feeDetailTitle) {
        this.feeDetailTitle = feeDetailTitle;
    }

    public String getContainFeesTitle() {
        return containFeesTitle;
    }

    public void setContainFeesTitle(String containFeesTitle) {
        this.containFeesTitle = containFeesTitle;
    }

    public String getExclusiveFeesTitle() {
        return exclusiveFeesTitle;
    }

    public void setExclusiveFeesTitle(String exclusiveFeesTitle) {
        this.exclusiveFeesTitle = exclusiveFeesTitle;
    }

    public List<PerDayFeeVo> getPerDayFeeList() {
        return perDayFeeList;
    }

    public void setPerDayFeeList(List<PerDayFeeVo> perDayFeeList) {
        this.perDayFeeList = perDayFeeList;
    }

    public String getTravelFundAmount() {
        return travelFundAmount;
    }

    public void setTravelFundAmount(String travelFundAmount) {
        this.travelFundAmount = travelFundAmount;
    }

    public String getTravelFundTitle() {
        return travelFundTitle;
    }

    public void setTravelFundTitle(String travelFundTitle) {
        this.travelFundTitle = travelFundTitle;
    }

    public int getTravelFundFlag() {
        return travelFundFlag;
    }

    public void setTravelFundFlag(int travelFundFlag) {
        this.travelFundFlag = travelFundFlag;
    }

    /**
     * Static nested, so an instance needs no enclosing bean and can be created or deserialized on
     * its own.
     */
    public static class FeeIncludeVo implements Serializable {
        public static final long serialVersionUID = -8992288591269854508L;
        public String title; //标题
        public String value; //金额
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Also static; date and feeDetail are free text, with no date format parsed or checked here.
     */
    public static class PerDayFeeVo implements Serializable {
        public static final long serialVersionUID = 6041682128995154817L;
        public String date; //日期
        public String feeDetail; //费用明细
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getFeeDetail() {
            return feeDetail;
        }

        public void setFeeDetail(String feeDetail) {
            this.feeDetail = feeDetail;
        }
    }

    /**
     * Unlike the two nested classes above, this one is not static, so an instance can only be made
     * through an existing bean, as in bean.new FeesLabel(), and holds a hidden reference to it;
     * serializing a FeesLabel therefore also writes that enclosing bean, which works because
     * OrderPriceInfoBean is Serializable too.
     */
    public class FeesLabel implements Serializable {
        /**
         * Each nested class keeps its own version id, which is checked separately when its
         * instances are read back from a stream.
         */
        public static final long serialVersionUID = 6041682128995154812L;
        public String labelName; //标签名称
        /**
         * Held as a plain String; nothing here loads, resolves or validates it.
         */
        public String labelImage; //标签图片
        public String labelDesc; //标签描述

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelImage() {
            return labelImage;
        }

        public void setLabelImage(String labelImage) {
            this.labelImage = labelImage;
        }

        public String getLabelDesc() {
            return labelDesc;
        }

        public void setLabelDesc(String labelDesc) {
            this.labelDesc = labelDesc;
        }


    }
}
