/*
 * Pairs the keyword and its parent and sub type codes with the picked result's text, id and type.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

/*
* 城市页面搜索关键字对应所需上报的字段
* */
class CityResearchData : Serializable {
    var searchKeyword: String? = null
    var searchSubType: Int = 0
    var searchParentType: Int = 0
    var searchKeywordResult: String? = null
    var searchKeywordResultId: String? = null
    var searchKeywordResultType: Int = 0
}
