/*
 * Holds push title, body and Ext strings, each defaulting to empty, and @Keep exempts the class
 * from shrinking.
 */
package com.evnevex.custom.data.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CclxPushBean(
    val msgTitle: String? = "",
    val msgBody: String? = "",
    val Ext: String? = ""
) : Serializable
