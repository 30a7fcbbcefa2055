/*
 * Serializable data record pairing title and time strings with an integer icon value.
 */
package com.evnevex.custom.data.bean

import java.io.Serializable

data class HuatiBean(
    var title: String, var icon: Int, var time: String
) : Serializable
