/*
 * Serializable holder of four nullable strings: month offset, current date, title and callback.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionSelectCalendarBean : Serializable {
    var monthOffset: String? = null
    var currentDate: String? = null
    var title: String? = null
    var callback: String? = null
}
