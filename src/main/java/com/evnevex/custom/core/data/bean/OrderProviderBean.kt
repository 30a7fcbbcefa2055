/*
 * Serializable holder for the provider details attached to an order through
 * OrderListItemBean.providerVo; every field is a nullable string that defaults to null.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class OrderProviderBean : Serializable {
    var providerId: String? = null    // 供应商ID
    var providerNo: String? = null    // 司导编号
    var providerName: String? = null  // 供应商名称
    var nickName: String? = null      // 供应商昵称
    var photo: String? = null         // 供应商照片
    var mobile: String? = null        // 供应商手机号码
    var areaCode: String? = null      // 供应商手机号码区号
    var providerLabel: String? = null // 供应商标签 擅长路线&服务优势
}
