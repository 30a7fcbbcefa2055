/*
 * Holds the cancellation terms for one order as a Serializable bean, with the paid, deducted and
 * refundable amounts as Ints defaulting to 0, text fields as nullable Strings, and a nested list
 * of selectable cancel reasons.
 */
package com.evnevex.custom.core.data.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OrderCancelRuleBean : Serializable {
    var personalActuallyPaid: Int = 0
    var personalCancelDeduction: Int = 0
    var personalRefundableAmount: Int = 0
    var couponRefundInstruction: String? = null
    var description: String? = null
    var freeCancelTime: String? = null
    var nowCityTime: String? = null
    var orderNo: String? = null
    var produceTypeName: String? = null
    var serviceTime: String? = null
    var userId: String? = null
    /**
     * Gson fills this from the JSON key userCancelReasonListRsp instead of the property name.
     */
    @SerializedName("userCancelReasonListRsp")
    var cancelReasonList: List<CancelReasonBean>? = null

    class CancelReasonBean : Serializable {
        var cancelReason: String? = null
        var cancelType: Int? = null
        var description: String? = null
        var guidePunish: Int? = null
        var id: Int? = null
        var isOther: Boolean = false
        /**
         * Unlike the nullable codes above, these flags default to false.
         */
        var isSelected: Boolean = false
        var triggerWorksheet: Int? = null
        var type: Int? = null
    }
}
