/*
 * Serializable record of five nullable strings (imId, imToken, imName, imAvatar, userId); each one
 * is null when its field is missing from input.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class ImAccountBean(
    val imId: String? = null,
    val imToken: String? = null,
    val imName: String? = null,
    val imAvatar: String? = null,
    val userId: String? = null,
)
