/*
 * Keeps an in-memory, newest-first list of debug log entries capped at 300, plus a registry of
 * named string providers that are read on demand. Each add method inserts at index 0 and then
 * trims the tail, so the oldest entry is dropped. The UI can observe logs directly as Compose
 * state.
 */
package cn.dalneza.kmp.base.debug

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.serialization.json.Json

/**
 * HDebugLogManager
 * 负责管理所有系统调试日志（网络请求、错误日志、普通日志）的内存中转站
 */
object HDebugLogManager {

    // 使用 SnapshotStateList 让 Compose UI 在列表新增时自动刷新
    val logs: SnapshotStateList<DebugLog> = mutableStateListOf<DebugLog>()

    // --- 状态管理器注册表 ---
    private val stateProviders = mutableMapOf<String, () -> String>()

    // 序列化配置，用于漂亮打印
    val json = Json {
        prettyPrint = true
        encodeDefaults = true
        ignoreUnknownKeys = true
    }

    /** 添加网络请求日志 */
    fun addNetworkLog(url: String, curl: String) {
        logs.add(0, DebugLog(LogType.Network, url.substringAfterLast("/"), curl, "NET"))
        if (logs.size > 300) logs.removeLast()
    }

    /** 添加控制台日志 */
    fun addConsoleLog(message: String, tag: String) {
        logs.add(0, DebugLog(LogType.Console, message, message, "LOG", tag = tag))
        if (logs.size > 300) logs.removeLast()
    }

    /** 添加错误日志 */
    fun addErrorLog(title: String, error: String) {
        logs.add(0, DebugLog(LogType.Error, title, error, "ERR"))
        if (logs.size > 300) logs.removeLast()
    }

    /** 清空日志 */
    fun clear() {
        logs.clear()
    }

    // --- 状态注册 API ---
    fun registerState(name: String, provider: () -> String) {
        // Registering a name that already exists replaces its provider.
        stateProviders[name] = provider
    }

    /** 获取所有已注册状态的值 */
    fun getRegisteredStates(): List<DebugStateSnapshot> {
        // Providers are called only at read time, and one that throws yields an "Error: ..." value
        // instead of aborting the whole list.
        return stateProviders.map { (name, provider) ->
            val value = try {
                provider()
            } catch (e: Throwable) {
                "Error: ${e.message}"
            }
            DebugStateSnapshot(name, value)
        }
    }
}
