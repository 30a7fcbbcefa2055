package cn.dalneza.kmp.base.debug

/**
 * Named snapshot of a debug state value.
 */
public data class DebugStateSnapshot(
    val name: String,
    val content: String
)
