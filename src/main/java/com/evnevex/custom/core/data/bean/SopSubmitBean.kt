/*
 * Payload for submitting a SOP review, holding user identity, the first-level order comment and
 * the second-level item entries.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class SopSubmitBean : Serializable {
    //用户ID
    var userId: String? = null
    //用户名
    var userName: String? = null
    // 第一层相关
    var cappSopCommentParam: SopSubmitParamsBean? = null
    // 第二层相关
    var sopAdditionalParam: List<SopSubmitCommonBean>? = null
}
