/*
 * Holds the current user bean, ak and ut as mutable process-wide fields.
 */
package cn.dalneza.kmp.data.local

import cn.dalneza.kmp.data.bean.HUserBean

/** 运行期用户与鉴权信息。 */
object HUserLocal {
    var user: HUserBean? = null
    var ak: String? = null
    var ut: String? = null
}
