/*
 * Groups buttons under one role; toV3UiModel looks for the "customer" role here.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

class CclxOrderChangeRoleButtons : Serializable {

    val role: String = ""
    val buttons: List<CclxOrderChangeRoleButton> = emptyList()
}
