package com.cyverix.devkit.data.bean

import java.io.Serializable

/**
 * The signed-in user and the IM account the server assigns to them.
 */
open class UserBean : Serializable {
    var userId: String? = null
    var ut: String? = null
    var ak: String? = null
    var imId: String? = null
    var imName: String? = null
    var imToken: String? = null
    var imAvatar: String? = null
    var accountType: String? = null
}
