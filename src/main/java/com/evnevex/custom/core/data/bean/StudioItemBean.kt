/*
 * Identifies one studio by id, number and name, together with its provider's id, number and name.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class StudioItemBean : Serializable {
    var studioId: String? = null
    var studioNo: String? = null
    var studioName: String? = null
    var providerId: String? = null
    var providerNo: String? = null
    var providerName: String? = null
}
