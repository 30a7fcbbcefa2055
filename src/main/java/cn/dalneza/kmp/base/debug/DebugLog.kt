package cn.dalneza.kmp.base.debug

import kotlinx.serialization.Serializable

/**
 * 调试日志数据类
 */
@Serializable
public data class DebugLog(
    val type: LogType,
    val title: String,
    val content: String,
    val timestamp: String,
    val tag: String = ""
)
