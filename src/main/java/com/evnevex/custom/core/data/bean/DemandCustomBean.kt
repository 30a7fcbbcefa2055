/*
 * Serializable holder for one demand's ids, title, status code with its display name, number, and
 * departure and creation times, all as nullable strings.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class DemandCustomBean : Serializable {
    var demandId: String? = null
    var demandCustomizerId: String? = null
    var demandTitle: String? = null
    var status: String? = null
    var statusName: String? = null
    var demandNo: String? = null
    var departureTime: String? = null
    var createTime: String? = null
}
