/*
 * Serializable button entry with key, text, action and styling strings, each defaulting to empty.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

class CclxOrderChangeRoleButton : Serializable {

    val key: String = ""
    val text: String = ""
    val action: String = ""
    val subText: String = ""
    val color: String = ""
    val icon: String = ""
}
