package com.evnevex.custom.core.data.bean

import java.io.Serializable

class CaptchaLoginBean : Serializable {

    // Copies the login token onto the user before handing it out
    var userInfo: UserBean? = null
        get() {
            // Reading while userInfo is null throws. Each read also writes the current userToken
            // onto the returned user.
            field!!.userToken = userToken
            return field
        }
        private set
    var userToken: String? = null

}
