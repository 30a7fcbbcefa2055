/*
 * Immutable, Java-serializable record holding one price tag's detail text, name and integer type.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class PriceTag(
    val tagDetail: String,
    val tagName: String,
    val tagType: Int
) : Serializable
