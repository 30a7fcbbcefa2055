/*
 * Serializable quote reference. The quote_no and quote_type keys map through Gson, and the type
 * defaults to 0.
 */
package com.evnevex.custom.composite.action.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ActionCustomBean : Serializable {

    @SerializedName("quote_no")
    var quoteNo: String? = null

    @SerializedName("quote_type")
    var quoteType = 0
}
