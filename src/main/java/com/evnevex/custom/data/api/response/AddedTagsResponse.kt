/*
 * Describes one tag with its ids, name, order, type, icon, style and keyword group.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * Only annotation may be null, and it defaults to empty when omitted.
 */
data class AddedTagsResponse(
    val annotation: String? = "",
    val annotationStyle: String,
    val iconUrl: String,
    val id: String,
    val keywordGroup: String,
    val keywordGroupDescription: String,
    val styleJson: String,
    val tagId: Int,
    val tagName: String,
    val tagOrder: Int,
    val tagType: String
) : Serializable
