/*
 * Wraps a single non-null PushClickImEntity under entity, with no default value.
 */
package com.garravex.im.data.bean

data class PushClickImBean(
    val entity: PushClickImEntity
)
