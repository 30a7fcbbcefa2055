/*
 * Serializable holder naming one tab as a nullable string.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionMainBean : Serializable {
    var tab: String? = null
}
