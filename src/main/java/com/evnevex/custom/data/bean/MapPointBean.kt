/*
 * Serializable coordinate pair whose values may be null but default to 0.0.
 */
package com.evnevex.custom.data.bean

import java.io.Serializable

data class MapPointBean(
    val longitude: Double? = 0.0,
    val latitude: Double? = 0.0
) : Serializable
