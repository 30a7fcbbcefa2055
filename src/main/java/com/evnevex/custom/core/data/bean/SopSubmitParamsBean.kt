/*
 * First-level SOP comment on an order. commentGrade stays 0 until set, which is outside the 1–4
 * scale.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class SopSubmitParamsBean : Serializable {
    //订单号
    var orderNo: String? = null
    //服务评价：1:很差2:一般3:满意4:超赞
    var commentGrade: Int = 0
    //用户备注信息
    var commentContent: String? = null
    //评论的图片链接，多个以”；”分隔
    var commentPics: String? = null
}
