/*
 * Serializable holder carrying only a nullable callback string.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionLoginBean : Serializable {
    var callback: String? = null
}
