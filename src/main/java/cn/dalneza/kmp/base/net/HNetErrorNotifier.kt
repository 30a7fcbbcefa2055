/*
 * Routes server errors to one installed handler; with none installed, reports are dropped.
 */
package cn.dalneza.kmp.base.net

/**
 * 服务端错误（HTTP 或业务状态 5xx）的全局提示出口；App 安装一个 toast。
 */
object HNetErrorNotifier {
    private var handler: ((String) -> Unit)? = null

    fun install(handler: (String) -> Unit) {
        this.handler = handler
    }

    fun clear() {
        handler = null
    }

    fun reportIfServerError(e: HApiException) {
        // The HTTP status wins; otherwise the trimmed business code is parsed, e.g. "503" is
        // reported but "10013" is not.
        val status = e.httpStatusCode ?: e.code?.trim()?.toIntOrNull() ?: return
        if (status !in 500..599) return
        handler?.invoke(e.msg?.takeIf { it.isNotBlank() } ?: "服务开小差了，请稍后重试")
    }
}
