/*
 * Prints messages to stdout and forwards them to HDebugLogManager, and d also reads its own stack
 * trace to tag each entry with the caller's method name.
 */
package cn.dalneza.kmp.base.debug

/**
 * HLog 日志工具类
 * 通过堆栈定位业务调用点，并将日志转交给 HDebugLogManager
 */
object HLog {

    fun d(message: String) {
        println("HLog: $message")

        // --- 核心：通过 Throwable 堆栈定位调用点 ---
        val stackTrace = Throwable().stackTraceToString().split("\n")

        // 过滤掉 HLog 自身的行，定位到第一个外部代码行
        val callerLine = stackTrace.find {
            // The first frame that is outside HLog and has a ".kt:" position counts as the caller.
            !it.contains("HLog") && it.contains(".kt:")
        }

        val callerInfo = callerLine?.trim() ?: "Unknown"

        // 堆栈行格式示例: at com.example.HomeLogic.test(HomeLogic.kt:22)
        val fileInfo = callerInfo

        // 拿到信息后，将其传递给 HDebugLogManager
        // 截取方法名作为 sourceTag
        val sourceTag = fileInfo.substringBefore("(").substringAfterLast(".").trim()
        HDebugLogManager.addConsoleLog(message, sourceTag)
    }

    /**
     * 记录错误日志
     */
    fun e(title: String, message: String) {
        println("HLog-Error: $title -> $message")

        HDebugLogManager.addErrorLog(title, message)
    }
}
