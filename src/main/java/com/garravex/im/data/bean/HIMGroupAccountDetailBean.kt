/*
 * Holds one group member's account details and derives role checks and a display label from them.
 * Most fields are nullable and default to empty strings or null, and only imAvatar, imId and
 * imName can be reassigned.
 */
package com.garravex.im.data.bean

data class HIMGroupAccountDetailBean(
    val accountType: Int? = null,
    val accountType2: Int? = null,
    var imAvatar: String? = "",
    var imId: String? = "",
    var imName: String? = "",
    val providerNo: String? = "",
    val memberDesc: String? = "",
    val memberDesc2: String? = "",
    val orderTravelNo: String? = "",
    val orderNo: String? = "",
    val refId: String? = "",
    val orders: List<HIMGroupAccountOrderBean>? = null
) {
    /**
     * True only when accountType is 2 and accountType2 is 101, 102 or 103; a null in either field
     * gives false.
     */
    fun isGuide(): Boolean {
        return accountType != null && accountType == 2 && (
                accountType2 != null && accountType2 == 101
                        || accountType2 != null && accountType2 == 102
                        || accountType2 != null && accountType2 == 103
                )
    }

    /**
     * True only for accountType 4; null gives false.
     */
    fun isSystem(): Boolean {
        return accountType != null && accountType == 4
    }

    /**
     * A null memberDesc appears as the text "null" through the string template.
     */
    fun showRoleInfo(): String? {
        // A null or empty providerNo gives memberDesc alone; otherwise its number follows "—工号".
        return if (providerNo.isNullOrEmpty()) {
            "${memberDesc}"
        } else {
            "${memberDesc}—工号${providerNo}"
        }
    }
}
