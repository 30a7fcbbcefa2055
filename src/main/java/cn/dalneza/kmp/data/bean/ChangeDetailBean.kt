/*
 * Holds one change record for kotlinx.serialization, where every field is nullable and defaults to
 * null, so missing keys decode as null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * The nested orderPayRsp field requires ChangeOrderPayBean to be serializable too.
 */
@Serializable
data class ChangeDetailBean(
    val changeNo: String? = null,
    val orderTravelNo: String? = null,
    val purchaseNo: String? = null,
    val changeType: Int? = null,
    val changeTypeName: String? = null,
    val changeStatus: Int? = null,
    val changeStatusName: String? = null,
    val payStatus: Int? = null,
    val payStatusName: String? = null,
    val userActualPayAmount: Int? = null,
    val userShouldPayAmount: Int? = null,
    val diffAmount: Int? = null,
    val changeAmount: Int? = null,
    val orderPayRsp: ChangeOrderPayBean? = null,

    )
