/*
 * Serializable holder of a key, a temp flag and a callback, all strings.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionGetDataBean : Serializable {
    var key: String? = null
    var isTemp: String? = null
    var callback: String? = null
}
