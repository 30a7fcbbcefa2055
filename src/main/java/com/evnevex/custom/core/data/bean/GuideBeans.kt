/*
 * Wraps one page of guides with the total count and the page size.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class GuideBeans: Serializable {
    var total: Int = 0 // 总数
    var size: Int = 0 // 每页数量
    var list: List<GuideBean>? = null
}
