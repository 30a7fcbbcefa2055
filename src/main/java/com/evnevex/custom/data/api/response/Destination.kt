/*
 * Holds one destination record from an API response as immutable, non-null values; implementing
 * Serializable lets instances go through Java object serialization.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * Being a data class, equality, hashing, toString and copy use all seventeen constructor
 * properties.
 */
data class Destination(
    val additionalData: String,
    val annotation: String,
    val annotationStyle: String,
    val createBy: String,
    val createTime: String,
    val destinationId: Int,
    val destinationName: String,
    val destinationOrder: Int,
    val destinationType: String,
    val iconUrl: String,
    val id: String,
    val keywordGroup: String,
    val keywordGroupDescription: String,
    val styleJson: String,
    val updateBy: String,
    val updateTime: String,
    val validValue: Int
) : Serializable
