/*
 * Serializable holder of a key, a value and a temp flag, all nullable strings.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionSetDataBean : Serializable {
    var key: String? = null
    var value: String? = null
    var isTemp: String? = null
}
