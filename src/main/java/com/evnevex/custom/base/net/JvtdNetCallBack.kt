/*
 * Adapts a Retrofit callback to one onSuccess hook plus an overridable onFailed hook. A 2xx
 * response passes its body, possibly null, to onSuccess. Three cases go to onFailed first:
 * anything onSuccess throws, a non-2xx response wrapped in JvtdNetException, and a transport
 * failure. When onFailed returns false, the fallback is a toast of the exception message, a toast
 * of a status-code label, or NetErrorHelper handling, respectively.
 */
package com.evnevex.custom.base.net

import com.evnevex.custom.base.utils.ToastHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class JvtdNetCallBack<T> : Callback<T?> {
    @Throws(ApiException::class)
    abstract fun onSuccess(data: T?)

    override fun onResponse(call: Call<T?>, response: Response<T?>) {
        if (response.isSuccessful) {
            try {
                onSuccess(response.body())
            } catch (e: Exception) {
                if (!onFailed(e)) {
                    // An exception whose message is null shows nothing.
                    e.message?.let { ToastHelper.show(it) }
                }
            }
        } else {
            if (!onFailed(JvtdNetException(response))) {
                ToastHelper.show(convertErrorMsg(response.code()))
            }
        }
    }

    override fun onFailure(call: Call<T?>, t: Throwable) {
        if (!onFailed(t)) {
            NetErrorHelper.doError(t)
        }
    }

    /**
     * Maps an HTTP status code to a fixed Chinese label; codes not listed, such as 418, get the
     * else label.
     */
    private fun convertErrorMsg(code: Int): String {
        return when (code) {
            100 -> "继续"
            101 -> "切换协议"
            200 -> "成功"
            201 -> "已创建"
            202 -> "已接受"
            203 -> "非授权信息"
            204 -> "无内容"
            205 -> "重置内容"
            206 -> "部分内容"
            300 -> "多种选择"
            301 -> "永久移动"
            302 -> "临时移动"
            303 -> "查看其它位置"
            304 -> "未修改"
            305 -> "使用代理"
            307 -> "临时重定向"
            400 -> "错误请求"
            401 -> "未授权"
            403 -> "服务器拒绝请求"
            404 -> "未找到"
            405 -> "方法禁用"
            406 -> "不接受"
            407 -> "需要代理授权"
            408 -> "请求超时"
            409 -> "冲突"
            410 -> "已删除"
            411 -> "需要有效长度"
            412 -> "未满足前提条件"
            413 -> "请求实体过大"
            414 -> "请求的 URI 过长"
            415 -> "不支持的媒体类型"
            416 -> "请求范围不符合要求"
            417 -> "未满足期望值"
            500 -> "服务器内部错误"
            501 -> "尚未实施"
            502 -> "错误网关"
            503 -> "服务不可用"
            504 -> "网关超时"
            505 -> "HTTP 版本不受支持"
            else -> "未知错误"
        }
    }

    /**
     * Returning true skips the default toast; by default it returns false.
     */
    protected open fun onFailed(throwable: Throwable): Boolean {
        return false
    }
}
