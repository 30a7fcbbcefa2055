package com.evnevex.custom.data.bean

import java.io.Serializable

/**
 * The user record inside LoginBean.userInfo: the id and the profile.
 */
class UserBean : Serializable {
    var userId: String? = null
    var userInfo: UserInfoPojo? = null
}
