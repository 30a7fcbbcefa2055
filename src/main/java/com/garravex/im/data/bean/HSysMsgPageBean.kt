/*
 * Groups a nullable list of HSysMsgBean items with nullable total and size values.
 */
package com.garravex.im.data.bean

data class HSysMsgPageBean(
    val total: Int?,
    val size: Int?,
    val list: List<HSysMsgBean>?
)
