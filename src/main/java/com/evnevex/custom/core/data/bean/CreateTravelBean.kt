/*
 * Serializable result that carries only the nullable demand number.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class CreateTravelBean : Serializable {
    var demandNo: String? = null //需求单号
}
