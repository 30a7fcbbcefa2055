/*
 * Serializable request body that links a user's demand to a studio and a provider by id, name and
 * number; every field starts null.
 */
package com.evnevex.custom.core.data.api.params

import java.io.Serializable

class CreateDemandParams: Serializable {
    var userId: String? = null
    var studioId: String? = null
    var studioName: String? = null
    var studioNo: String? = null
    var providerId: String? = null
    var providerName: String? = null
    var providerNo: String? = null
    var demandNo: String? = null

}
