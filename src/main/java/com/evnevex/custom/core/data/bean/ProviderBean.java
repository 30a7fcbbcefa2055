package com.evnevex.custom.core.data.bean;

import java.io.Serializable;

/**
 * Provider summary with public fields only. cityId, commentNum, serviceNum and favorableRate are
 * ints that stay 0 when absent.
 */
public class ProviderBean implements Serializable{
    public static final long serialVersionUID = 7532917976964086793L;

    public String providerId; //司导id
    public String photo;//司导头像
    public String providerName; //司导姓名
    public int cityId; //城市id
    public String cityName; //城市名称
    public String countryName; //国家名
    public String residenceIdentity; //老司机资格标识
    public String residenceYear; //老司机年限
    public int commentNum; //评论数
    public int serviceNum; //服务数
    public int favorableRate; //好评率
    public String providerPageUrl; //详情页URL

}
