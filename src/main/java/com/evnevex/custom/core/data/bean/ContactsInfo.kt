/*
 * Serializable contact with a primary and a standby area code and phone, all nullable.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class ContactsInfo : Serializable {
    var name: String? = null
    var areaCode: String? = null
    var phone: String? = null

    /** 多号码 */
    var standbyAreaCode: String? = null

    var standbyPhone: String? = null
}
