/*
 * Serializable holder of pay info, callback and sum price, all kept as strings.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionH5PayBean : Serializable {
    var payInfo: String? = null
    var callback: String? = null
    var sumPrice: String? = null
}
