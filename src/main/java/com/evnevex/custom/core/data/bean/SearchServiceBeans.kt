/*
 * One destination service in a guide search, with a numeric type, a title and an attached action.
 */
package com.evnevex.custom.core.data.bean

import com.garravex.mobile.action.ActionBean
import java.io.Serializable

class SearchServiceBeans : Serializable {
    var type: Int = 0
    var title: String? = null
    var action: ActionBean<*>? = null
}
