package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * additionalNo is a String even though its codes are numeric.
 */
class SopCommontBean : Serializable {
    //服务类型编码 1:司导车辆  2:司导服务 3:客服
    var additionalNo: String? = null
    //服务名称
    var additionalTypeName: String? = null
}
