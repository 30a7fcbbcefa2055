/*
 * Serializable holder of adult and child counts, title and callback, all kept as nullable strings.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionSelectPersonNumBean : Serializable {
    var adultCount: String? = null
    var childCount: String? = null
    var title: String? = null
    var callback: String? = null
}
