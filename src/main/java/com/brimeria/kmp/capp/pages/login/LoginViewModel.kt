/*
 * Runs SMS-captcha login for the login page. sendLoginCaptcha only asks the repository to send a
 * code and logs the outcome. loginByCaptcha posts the captcha, stores the user and token in
 * HUserLocal and the HNet config, and publishes auth. It then forwards the login info to HHandler
 * and sets loginUser last. Both launch in viewModelScope, and their failures are only logged.
 */
package com.brimeria.kmp.capp.pages.login

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.platform.hlog
import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.bean.HUserBean
import cn.dalneza.kmp.data.local.HUserLocal
import cn.dalneza.kmp.data.repository.UserRepository
import com.brimeria.kmp.capp.handler.HHandler

import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** 短信验证码登录。 */
private const val API_URL_HBC_USER_CAPTCHA_LOGIN = "/capp-api/login/v1.0/c/mobileCaptchaLogin"

@Serializable
internal data class RequestCaptchaLogin(val areaCode: String, val mobile: String, val captcha: String)

@Serializable
internal class CaptchaLoginResult(val userInfo: HUserBean? = null, val userToken: String? = null)

class LoginViewModel(val userRepository: UserRepository) : HViewModel() {

    /** 验证码登录成功后的用户；null 表示尚未登录。 */
    val loginUser = mutableStateOf<HUserBean?>(null)

    fun sendLoginCaptcha(areaCode: String, phone: String) {
        viewModelScope.launch {
            try {
                userRepository.sendLoginCaptcha(areaCode, phone)
                hlog("发送成功")
            } catch (e: Exception) {
                hlog("发送验证码异常,$error")
            }
        }
    }

    /**
     * 以短信验证码登录：用户与 ut 写入 [HUserLocal] 与 HNet 配置，再经 [HNetAuth.publish] 发出登录态；
     * 用户如 H5 登录页一样（login_info_event）交给 APP，APP 之后的鉴权刷新便保留它。
     */
    fun loginByCaptcha(areaCode: String, phone: String, captcha: String) {
        viewModelScope.launch {
            try {
                val result = HNet.ins.post<CaptchaLoginResult>(
                    API_URL_HBC_USER_CAPTCHA_LOGIN,
                    RequestCaptchaLogin(areaCode = areaCode, mobile = phone, captcha = captcha)
                )
                // A response without userInfo ends here: nothing is stored and loginUser stays
                // null, while a null userToken is still stored.
                val user = result.userInfo ?: return@launch
                user.ut = result.userToken
                HUserLocal.user = user
                HUserLocal.ut = result.userToken
                // The config is replaced by a copy carrying the token before HNetAuth.publish is
                // called.
                HNet.ins.config = HNet.ins.config.copy(ut = result.userToken)
                HNetAuth.publish()
                val info = buildJsonObject { put("userId", user.userId); put("userToken", result.userToken) }
                // userInfo is a JSON string nested inside JSON: with userId U and token T the
                // payload is {"userId":U,"userInfo":"{\"userId\":U,\"userToken\":\"T\"}"}. The
                // call is skipped when no handler is set.
                HHandler.handleLoginInfo?.invoke(buildJsonObject { put("userId", user.userId); put("userInfo", info.toString()) }.toString())
                loginUser.value = user
            } catch (e: Exception) {
                // If an exception is thrown after storage, the earlier steps stay in place and
                // loginUser is left unchanged.
                hlog("登录异常,${e.message}")
            }
        }
    }
}
