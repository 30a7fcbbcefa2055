/*
 * Serializable holder for an id mapped from the poa_id JSON key.
 */
package com.evnevex.custom.composite.action.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ActionPoaBean : Serializable {
    @SerializedName("poa_id")
    var poaId: String? = null
}
