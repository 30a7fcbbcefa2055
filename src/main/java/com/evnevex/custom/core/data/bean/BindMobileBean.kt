/*
 * Serializable result pairing a user id with its UserBean details.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class BindMobileBean : Serializable {

    var userId: String? = null
    var userInfo: UserBean? = null

}
