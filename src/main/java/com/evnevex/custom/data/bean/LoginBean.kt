/*
 * Extends UserBean with one optional userInfo string, which stays null until it is assigned.
 */
package com.evnevex.custom.data.bean

import com.cyverix.devkit.data.bean.UserBean

class LoginBean : UserBean() {
    var userInfo: String? = null
}
