/*
 * Serializable profile of a service provider: name, avatar, ids, city, country, order count,
 * résumé and photos, plus lists of offered services and cars held in two nested classes. All
 * fields are public and there are no accessors or checks.
 */
package com.evnevex.custom.core.data.bean;

import java.io.Serializable;
import java.util.List;

public class GuideDetailBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored or passed instances readable after fields are added,
     * as long as the value is left unchanged.
     */
    public static final long serialVersionUID = 1808481885955752409L;

    public String cityName;            // 城市
    public String countryName;            // 国籍
    public String providerName;        // 司导姓名
    public String providerAvatar;        // 头像
    /**
     * providerId and providerNo are separate strings; nothing here links or checks them against
     * each other.
     */
    public String providerId;            // 司导编号
    public String providerNo;            // 司导编号
    public int serviceOrderNum;    // 接单量
    public String resume;                // 简介
    public List<String> myPhotoList;
    public List<GuideService> serviceItems;        // 服务项目
    /**
     * csSwitch is a boxed Boolean that starts at false but can be set to null, so unboxing it
     * needs a null check.
     */
    public Boolean csSwitch    = false;


    public List<GuideCar> carList;                    // 车辆信息

    /**
     * GuideService and GuideCar are non-static inner classes, so each instance holds a reference
     * to its enclosing GuideDetailBean, and serializing one also serializes that outer object.
     */
    public class GuideService implements Serializable {
        public static final long serialVersionUID = -2378117654901810893L;

        public String serviceItemPic;        // 图标
        public String serviceItemName;        //     服务名称
    }

    public class GuideCar implements Serializable {
        public static final long serialVersionUID = 3919426939373212657L;

        public int id;
        /**
         * id and carId are separate fields; nothing here relates them.
         */
        public int carId;                // 车id,
        public String carName;            // 车姓名,
        public String carFrontPic;        // 车前侧标准照片,
        public String carModel;        // 车型,
        public int carSeatNum;            // 座位数,
        public int carGuestNum;        // 顾客座位数,
        public int carBrandId;            // 品牌id,
        public String carBrandName;    // 品牌名称,
        public int carLuggageNum;        // 每辆车可装载的行李箱数量,
        public int carStatus;            // 车状态,
        public String carProductionDate;// 生产日期,
        public int carCheckStatus;        // 车审核状态,
        public List<String> carPics;

    }
}
