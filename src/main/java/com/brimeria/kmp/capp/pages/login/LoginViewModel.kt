package com.brimeria.kmp.capp.pages.login

import androidx.lifecycle.viewModelScope

import cn.dalneza.kmp.base.platform.hlog
import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.repository.UserRepository

import kotlinx.coroutines.launch

class LoginViewModel(val userRepository: UserRepository) : HViewModel() {

    fun sendLoginCaptcha(areaCode: String, phone: String) {
        // Tied to viewModelScope, so the request is cancelled when this view model is cleared.
        viewModelScope.launch {
            // Failures are only logged; callers get no result or error.
            try {
                userRepository.sendLoginCaptcha(areaCode, phone)
                hlog("发送成功")
            } catch (e: Exception) {
                hlog("发送验证码异常,$error")
            }
        }
    }
}
