/*
 * Serializable holder for one nullable callback string.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionCallbackBean : Serializable {
    var callback: String? = null
}
