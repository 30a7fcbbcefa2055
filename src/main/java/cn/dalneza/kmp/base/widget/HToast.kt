package cn.dalneza.kmp.base.widget

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 全局 Toast 入口。
 */
object HToast {
    private var nextId = 0L
    private val mutableState = MutableStateFlow<HToastState?>(null)

    /**
     * 当前正在显示的 Toast 状态。
     */
    val state: StateFlow<HToastState?> = mutableState.asStateFlow()

    /**
     * 显示一段纯文本 Toast。
     *
     * @param message 需要显示的文本，空白字符串会被忽略。
     * @param durationMillis 自动隐藏时长，单位毫秒。
     */
    fun show(message: String, durationMillis: Long = HToastDefaults.DurationMillis) {
        // Blank input returns early and leaves any current toast untouched.
        if (message.isBlank()) {
            return
        }
        // A fresh id per call lets dismiss(id) from an earlier toast leave a newer toast showing.
        nextId += 1
        // Negative durations are clamped to 0.
        mutableState.value = HToastState(
            id = nextId,
            message = message,
            durationMillis = durationMillis.coerceAtLeast(0L),
        )
    }

    /**
     * 清除当前 Toast。
     *
     * @param id 若传入，只有当前 Toast 的 `id` 匹配时才会被清除。
     */
    fun dismiss(id: Long? = null) {
        val currentState = mutableState.value ?: return
        if (id == null || currentState.id == id) {
            mutableState.value = null
        }
    }
}
