/*
 * Login result whose userInfo getter writes the top-level userToken into the UserBean on every
 * read; only this class can assign userInfo.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class WechatLoginBean: Serializable {
    var accountId: String? = null

    var userToken: String? = null
    var userInfo: UserBean? = null
        get() {
            field?.userToken = userToken
            return field
        }
        private set

    var loginDirectly :Boolean = false
}
