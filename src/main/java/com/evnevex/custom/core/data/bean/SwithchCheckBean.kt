/*
 * Holds remote feature switches, each a nullable SwithBeanDetail with an integer enabled flag and
 * optional group ids, plus one CustomerDetail with customer ids and phones; the companion only
 * defines string key constants.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class SwithchCheckBean : Serializable {

    companion object {
        const val SWITCH_WITHDRAW_ENABLE: String = "switch_withdraw_enable"
        const val CUSDOME_PHONE: String = "cusDomePhone"
        const val CUSOVER_PHONE: String = "cusOverPhone"
        const val PROXY_ENABLE: String = "proxy_enable"
        const val DB_CHANGE_API_ENABLE = "db_change_api_enable"
    }

    var ws: SwithBeanDetail? = null
    var shake: SwithBeanDetail? = null
    var qiyuRobot: SwithBeanDetail? = null
    var dbChangeAPI: SwithBeanDetail? = null
    var customer: CustomerDetail? = null
    var alilog: SwithBeanDetail? = null
    var oneapm: SwithBeanDetail? = null
    var showWithdraw: SwithBeanDetail? = null

    /**
     * Declared inner, so every detail keeps a reference to its outer SwithchCheckBean and Java
     * serialization of a detail also writes that outer bean.
     */
    inner class SwithBeanDetail : Serializable {
        var enabled: Int = 0
        var faqGroupId: String? = null
        var groupId: String? = null
    }

    inner class CustomerDetail : Serializable {
        var customerId: Long? = null
        var customerName: String? = null
        var customerFaqGroupId: Long = 0
        var customerRobotId: Long? = null
        var cusDomePhone: String? = null
        var cusOverPhone: String? = null
    }

}
