/*
 * Describes a call's group, status, type and room, and keeps the user data as a JSON string.
 */
package com.evnevex.custom.data.bean

import com.evnevex.custom.util.GsonUtil
import com.cyverix.devkit.data.bean.UserBean

data class CalledUserInfoBean(
    val groupId: String?,
    val callStatus: String?,
    val callImUserInfo: String?, //jsonStr
    val callType: Int = 2,
    val roomId: String?,
    val roomInfo: CalledRoomInfoBean?
) {
    /**
     * Parses callImUserInfo again on every call instead of caching the UserBean.
     */
    fun getCalledInfo() = GsonUtil.instance.fromJson<UserBean>(callImUserInfo, UserBean::class.java)

}
