package cn.dalneza.kmp.base.net

/**
 * 接口异常：[code] 为业务 status（或 HTTP 状态码），[httpStatusCode] 仅 HTTP 非 2xx 时有值，
 * [data] 为失败时的原始响应（信封重新编码后的 JSON 或 HTTP 错误体）。
 */
class HApiException(
    val msg: String?,
    val code: String?,
    val httpStatusCode: Int? = null,
) : Exception(msg) {
    var data: String? = null
}
