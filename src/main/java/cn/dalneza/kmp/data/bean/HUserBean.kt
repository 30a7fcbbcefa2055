/*
 * Serializable user record made of mutable nullable strings. Each one defaults to null, so keys
 * missing from decoded input stay null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
class HUserBean {
    var userId: String? = null
    var ut: String? = null
    var imId: String? = null
    var imToken: String? = null
    var imName: String? = null
    var imAvatar: String? = null
    var nickName: String? = null
    var mobile: String? = null
    var areaCode: String? = null
}
