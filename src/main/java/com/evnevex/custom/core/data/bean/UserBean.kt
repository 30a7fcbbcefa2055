/*
 * Holds a user's ids, tokens, mobile number with area code and profile fields; every property
 * starts null.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class UserBean : Serializable {

    var userId: String? = null
    var userToken: String? = null
    var nickName: String? = null
    var mobile: String? = null
    var neToken: String? = null
    var neUserId: String? = null
    var accessKey: String? = null
    var areaCode: String? = null // 区号
    var avatar: String? = null
    var registerSourceName: String? = null

}
