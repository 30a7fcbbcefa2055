/*
 * Serializable data class pairing a title with an integer icon, compared by value.
 */
package com.evnevex.custom.data.bean

import java.io.Serializable

data class ShareBean(
    var title: String,
    var icon: Int
) : Serializable
