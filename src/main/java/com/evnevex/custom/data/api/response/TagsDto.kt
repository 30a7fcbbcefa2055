/*
 * Serializable record of one tag's display and grouping fields, all held as Strings, so tagOrder
 * and tagType are not numeric here.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class TagsDto(
    val annotation: String,
    val annotationStyle: String,
    val iconUrl: String,
    val keywordGroup: String,
    val keywordGroupDescription: String,
    val styleJson: String,
    val tagId: String,
    val tagName: String,
    val tagOrder: String,
    val tagType: String
) : Serializable
