/*
 * Serializable ad entry: picture, resolution property like 720x1280, and action.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class AdvertisingItemBean : Serializable {

    var picture: String? = null
    var property: String? = null
    var action: String? = null

}
