/*
 * Holds the pickup and transfer price request maps, both initially null.
 */
package com.evnevex.custom.core.data.api.params

import java.io.Serializable

class TransferPriceParams : Serializable {
    var pickupRequestParam: Map<String, Any?>? = null

    var transRequestParam: Map<String, Any?>? = null
}
