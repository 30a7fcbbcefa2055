package cn.dalneza.kmp.base.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.dalneza.kmp.base.platform.hlog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * MVVM 基类 ViewModel。
 *
 * - [net]：协程请求封装，自动切 IO，自动管理 loading 状态
 * - [isLoading] / [error]：UI 状态
 * - [errorEvents]：请求失败时发射错误信息
 */
open class HViewModel : ViewModel() {

    val _isLoading: MutableState<Boolean> = mutableStateOf(false)
    val isLoading: State<Boolean> = _isLoading

    protected val _error = mutableStateOf<String?>(null)
    val error: State<String?> = _error
    internal val _errorEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val errorEvents: SharedFlow<String> = _errorEvents.asSharedFlow()

    /**
     * 在 IO 线程中执行 [block]，自动管理 isLoading。
     * 子类 VM 通过此方法发起实际请求，不要手动管理协程或加载状态。
     */
    fun net(showLoading: Boolean = true, block: suspend () -> Unit) {
        if (showLoading) {
            // While a loading call is running, another loading call returns at once and its block
            // never runs. Calls with showLoading false always launch.
            if (_isLoading.value) return
            _isLoading.value = true
        }
        // Called during a composition (a page making this model in viewModel { }), the block waits
        // for the main thread, which applies that composition first: until then the model's states
        // are new in its snapshot, and an IO write to them changes no page (Compose reports a write
        // over a state's pre-snapshot record to no Recomposer).
        val inSnapshot = Snapshot.isInSnapshot
        viewModelScope.launch(Dispatchers.IO) {
            if (inSnapshot) withContext(Dispatchers.Main) {}
            try {
                block()
            } catch (e: Exception) {
                _error.value = e.message
                // A null or blank message falls back to the default text, while error keeps the
                // raw message, which may be null.
                val msg = e.message?.takeIf { it.isNotBlank() } ?: "请求失败，请稍后重试"
                // With no collector the message is dropped. The single extra buffer slot only
                // absorbs one event for a slow collector.
                _errorEvents.tryEmit(msg)
                hlog(msg)
            } finally {
                if (showLoading) _isLoading.value = false
            }
        }
    }

}
