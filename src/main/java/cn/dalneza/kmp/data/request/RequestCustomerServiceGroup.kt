/*
 * Serializable request holding a userId, with defaults used for group source, category and
 * professor type when they are omitted.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestCustomerServiceGroup(
    val groupSource: Int = 0,
    val groupCategory: String = "USER_CUSTOMER_SERVICE",
    val professorType: Int = 3,
    val userId: String,
)
