package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * All three rule texts may stay null when absent.
 */
class OrderRuleBean : Serializable {
    var mainTitle : String? = null //订单详情 规则中.销售规则大标题名称
    var ruleTitle : String? = null //订单详情 规则中.销售规则标题名称
    var ruleDescription : String? = null //订单详情 规则中.销售规则标题描述
}
