/*
 * Holds one configuration record as an immutable data class of ten non-null strings and two
 * integers; implementing Serializable lets instances pass through Java object serialization.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class ConfigProvideResponse(
    val additionalData: String,
    val appShow: Int,
    val copywritingContent: String,
    val copywritingType: String,
    val iconUrl: String,
    val id: String,
    val keywordGroup: String,
    val keywordGroupDescription: String,
    val linkUrl: String,
    val styleJson: String,
    val userAttribute: String,
    val validValue: Int
) : Serializable
