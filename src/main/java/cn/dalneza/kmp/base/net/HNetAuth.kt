/*
 * Holds the login state for shared code. HUserLocal supplies the user, HNet.ins.config supplies ut
 * and ak, and state publishes snapshots of both. isUserLoggedIn and currentUser recompute from
 * those sources instead of reading state, so they are current even before publish runs. publish,
 * clearSession and updateImFromAccount are the only writers of state. isAuthFailure and
 * isSessionExpired classify the codes of failed calls after trimming them.
 */
package cn.dalneza.kmp.base.net

import cn.dalneza.kmp.data.bean.HUserBean
import cn.dalneza.kmp.data.bean.ImAccountBean
import cn.dalneza.kmp.data.local.HUserLocal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** 登录态快照：有用户 id 且有 ut 即为已登录。 */
data class HAuthState(
    val user: HUserBean? = null,
    val ut: String? = null,
) {
    /**
     * Both must be non-blank, so a user without a userId counts as logged out.
     */
    fun isLoggedIn(): Boolean = !user?.userId.isNullOrBlank() && !ut.isNullOrBlank()
}

/**
 * KMP 侧登录态。用户与凭据由宿主写入 [HUserLocal] 并经 CappHNetHostBridge.flushHNet 下发，
 * 之后由 [publish] 发到 [state]。
 */
object HNetAuth {
    /** AK 鉴签失败。 */
    const val CODE_AK_INVALID = "10011"
    /** 账号在其他设备登录（宿主弹退出登录框）。 */
    const val CODE_LOGGED_IN_ELSEWHERE = "10012"
    /** 登录已过期。 */
    const val CODE_UT_EXPIRED = "10013"
    /** 需重新登录。 */
    const val CODE_RELOGIN = "10015"

    private val sessionCodes = setOf(CODE_LOGGED_IN_ELSEWHERE, CODE_UT_EXPIRED, CODE_RELOGIN)

    /** 备用 AK：首次下发的 AK，鉴签失败时切回它。 */
    var fallbackAk: String? = null

    /** 会话失效（被清除）时通知宿主，例如退出 IM。 */
    var handleSessionExpired: (() -> Unit)? = null

    private val _state = MutableStateFlow(HAuthState())
    val state: StateFlow<HAuthState> = _state.asStateFlow()

    /** 凭据被后端拒绝（AK 鉴签或登录失效）。 */
    fun isAuthFailure(code: String?): Boolean = code?.trim() == CODE_AK_INVALID || isSessionExpired(code)

    /** 登录失效，需要重新登录。 */
    fun isSessionExpired(code: String?): Boolean = code?.trim() in sessionCodes

    fun isUserLoggedIn(): Boolean = HAuthState(HUserLocal.user, currentUt()).isLoggedIn()

    fun currentUser(): HUserBean? = HUserLocal.user?.takeIf { isUserLoggedIn() }

    fun currentUt(): String? = HNet.ins.config.ut?.takeIf { it.isNotBlank() }

    /** 宿主下发新配置后刷新 [state]，并记下备用 AK。 */
    fun publish() {
        val ak = HNet.ins.config.ak
        // Only the first non-blank ak is kept; later publishes leave it as it is.
        if (fallbackAk.isNullOrBlank() && !ak.isNullOrBlank()) fallbackAk = ak
        _state.value = HAuthState(HUserLocal.user, currentUt())
    }

    /** AK 鉴签失败后换成备用 AK；调用方再重试一次。 */
    fun resetAkToFallback() {
        // Without a non-blank fallback this returns and changes nothing.
        val ak = fallbackAk?.takeIf { it.isNotBlank() } ?: return
        HNet.ins.config = HNet.ins.config.copy(ak = ak)
        HUserLocal.ak = ak
    }

    /** 清除登录态（用户与 ut），并通知宿主会话已失效。 */
    fun clearSession() {
        HUserLocal.user = null
        HUserLocal.ut = null
        HNet.ins.config = HNet.ins.config.copy(ut = null)
        _state.value = HAuthState()
        handleSessionExpired?.invoke()
    }

    /** 以接口返回的 IM 账号更新当前用户的 IM 字段。 */
    fun updateImFromAccount(account: ImAccountBean) {
        val user = HUserLocal.user ?: return
        // An account whose userId differs from the current user's is ignored; a blank id on either
        // side skips this check.
        if (!account.userId.isNullOrBlank() && !user.userId.isNullOrBlank() && account.userId != user.userId) return
        // Null fields leave the user's value. The user object is changed in place and republished
        // with the current ut.
        account.imId?.let { user.imId = it }
        account.imToken?.let { user.imToken = it }
        account.imName?.let { user.imName = it }
        account.imAvatar?.let { user.imAvatar = it }
        _state.value = HAuthState(user, currentUt())
    }
}
