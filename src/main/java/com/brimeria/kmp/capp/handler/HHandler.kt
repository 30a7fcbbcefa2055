package com.brimeria.kmp.capp.handler

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

object HHandler {
    // // 登录/鉴权
    var handleRefreshAuth: (() -> Unit)? = null

    // // 支付
    var handleTravelOrderPayment: ((String) -> Unit)? = null

    // 打电话
    var handleOpenPhone: ((String) -> Unit)? = null

    // 登录
    var handleOpenLogin: (() -> Unit)? = null

    // 登录成功：用户交给 APP（参数同 H5 的 login_info_event）
    var handleLoginInfo: ((String) -> Unit)? = null

    // 打开 IM
    var handleOpenIm: ((String) -> Unit)? = null

    // 打开 WebView（默认：APP 仅提供 baseUrl）
    var handleOpenWebView: ((String) -> Unit)? = null

    // 打开 WebView（带参数：复杂地址由 APP 拼接）
    var handleOpenWebViewWithParams: ((String, Map<String, String>) -> Unit)? = null

    // 打开 WebView（外部浏览器打开）
    var handleOpenExternalUrl: ((String) -> Unit)? = null

    // 打开离线包页面（返回是否已处理）
    var handleOpenOfflinePackage: ((String) -> Boolean)? = null

    // 埋点
    var handleBurialPoint: ((eventName: String, paramsJson: String) -> Unit)? = null

    // APP 语音识别事件：type ∈ started/partial/sentence/rms/stopped/error
    var voicePressed: ((action: String) -> Unit)? = null
    /**
     * With no collector, events are dropped. With slow collectors, up to 32 wait before tryEmit
     * fails.
     */
    private val voiceEventFlow = MutableSharedFlow<VoiceInputEvent>(extraBufferCapacity = 32)

    // APP -> shared 未读数
    private val messageUnreadCountFlow = MutableStateFlow(0)

    internal val voiceEvents: SharedFlow<VoiceInputEvent> = voiceEventFlow.asSharedFlow()
    internal val messageUnreadCount: StateFlow<Int> = messageUnreadCountFlow.asStateFlow()

    /**
     * APP 获取未读数后调用；允许 0，负数按 0 处理。
     */
    fun startVoiceInput() {
        voicePressed?.invoke("start")
    }

    fun stopVoiceInput() {
        voicePressed?.invoke("end")
    }

    fun reportMessageUnreadCount(count: Int) {
        // Negative counts are clamped, e.g. -3 is stored as 0. Repeating the same value does not
        // re-notify collectors.
        messageUnreadCountFlow.value = count.coerceAtLeast(0)
    }

    /**
     * APP 语音原生层回调统一入口。合法事件进入 Flow，非法 type 丢弃并返回 false。
     */
    fun reportVoiceEvent(type: String, data: String, message: String): Boolean {
        // Only the six VOICE_EVENT_* strings pass, compared exactly and case-sensitively.
        if (type != VOICE_EVENT_STARTED && type != VOICE_EVENT_PARTIAL &&
            type != VOICE_EVENT_SENTENCE && type != VOICE_EVENT_RMS &&
            type != VOICE_EVENT_STOPPED && type != VOICE_EVENT_ERROR
        ) return false
        // Never suspends the native caller. Returns false if the buffer is full.
        return voiceEventFlow.tryEmit(VoiceInputEvent(type = type, data = data, message = message))
    }
}
