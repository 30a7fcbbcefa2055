/*
 * Adapts Retrofit's callback into one onSuccess hook plus an optional onFailed override, with
 * toast fallbacks for anything a subclass leaves unhandled. A 2xx response goes to onSuccess, a
 * non-2xx response is wrapped in HNetException, and transport failures go to NetErrorHelper.
 */
package com.cyverix.devkit.net

import com.cyverix.devkit.utils.HToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class HNetCallBack<T> : Callback<T> {

    /**
     * 出现异常的时候则不会再出现 成功 的回调
     */
    @Throws(ApiException::class)
    abstract fun onSuccess(data :T?)

    /**
     * 网络成功，但是返回异常状态码
     */
    override fun onResponse(call: Call<T?>?, response: Response<T?>) {
        // isSuccessful covers codes 200 to 299, and the body can be null (for example on 204), so
        // onSuccess receives a nullable value.
        if(response.isSuccessful){
            try {
                onSuccess(response.body())
            } catch (e: Exception) {
                // Anything onSuccess throws, such as ApiException, is offered to onFailed first;
                // if it is not handled, its message is toasted, and a null message shows nothing.
                if (!onFailed(e)) {
                    e.message?.let {
                        HToast.show(it)
                    }
                }
            }
        }else{
            // Example: a 404 with onFailed left returning false toasts "未找到", while an unlisted
            // 418 toasts "未知错误".
            if (!onFailed(HNetException(response))){
                response.code().convertErrorMsg().let {
                    HToast.show(it)
                }
            }
        }
    }

    /**
     * 网络失败，或者无网络环境
     */
    override fun onFailure(call: Call<T?>?, t: Throwable?) {
        // When t is null and onFailed returns false, nothing is shown.
        if (!onFailed(t)) {
            t?.let {
                NetErrorHelper.doError(it)
            }
        }
    }

    //针对错误的处理，如果返回true，则不再执行默认的错误提示
    protected open fun onFailed(throwable: Throwable?): Boolean {
        // Override and return true to suppress the default toast or NetErrorHelper handling for
        // that failure.
        return false
    }
    private fun Int.convertErrorMsg(): String {
        return when (this) {
            100    -> "继续"
            101    -> "切换协议"
            200    -> "成功"
            201    -> "已创建"
            202    -> "已接受"
            203    -> "非授权信息"
            204    -> "无内容"
            205    -> "重置内容"
            206    -> "部分内容"
            300    -> "多种选择"
            301    -> "永久移动"
            302    -> "临时移动"
            303    -> "查看其它位置"
            304    -> "未修改"
            305    -> "使用代理"
            307    -> "临时重定向"
            400    -> "错误请求"
            401    -> "未授权"
            403    -> "服务器拒绝请求"
            404    -> "未找到"
            405    -> "方法禁用"
            406    -> "不接受"
            407    -> "需要代理授权"
            408    -> "请求超时"
            409    -> "冲突"
            410    -> "已删除"
            411    -> "需要有效长度"
            412    -> "未满足前提条件"
            413    -> "请求实体过大"
            414    -> "请求的 URI 过长"
            415    -> "不支持的媒体类型"
            416    -> "请求范围不符合要求"
            417    -> "未满足期望值"
            500    -> "服务器内部错误"
            501    -> "尚未实施"
            502    -> "错误网关"
            503    -> "服务不可用"
            504    -> "网关超时"
            505    -> "HTTP 版本不受支持"
            else   -> "未知错误"
        }
    }



}
