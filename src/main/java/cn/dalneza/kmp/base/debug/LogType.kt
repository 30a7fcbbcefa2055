/*
 * Kinds of debug log entry, one for each HDebugLogManager add method.
 */
package cn.dalneza.kmp.base.debug

enum class LogType { Network, Console, Error }
