/*
 * Immutable, serializable cancel rule with a list of description lines, the current rule code and
 * name, and an integer refund time with its display name, while remainTime is kept as a String.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class PriceStockCancelRule(
    val cancelRuleDesc: List<String>,
    val currentRule: String,
    val currentRuleName: String,
    val refundTime: Int,
    val refundTimeName: String,
    val remainTime: String
): Serializable
