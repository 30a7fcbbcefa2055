/*
 * Immutable appId and version string pair, compared by value as a data class.
 */
package com.evnevex.custom.data.bean

data class MiniConfigBean(
    val appId: String,
    val version: String
)
