/*
 * A singleton reached through helper that uploads one file per call. upload checks the file, asks
 * TakeNumHelper for credentials and a take number from an IO coroutine, then posts a multipart
 * form to the credentials' address with OkHttp's asynchronous call. Every listener callback is
 * posted to the main looper, whichever thread produced it. Progress is reported only as 100, just
 * before success, with no values in between.
 */
package com.cyverix.devkit.net.helper

import android.os.Handler
import android.os.Looper
import com.cyverix.devkit.utils.HLog
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * Uploads a file to the object store with the credentials TakeNumHelper hands out; the file is
 * stored under key + take number, and the listener hears back on the main thread.
 */
class UploadHelper private constructor() {
    private val okHttpClient = OkHttpClient()
    /**
     * SupervisorJob keeps a failing launch from cancelling the scope, so later uploads can still
     * start.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val main = Handler(Looper.getMainLooper())

    interface UploadListener {
        fun onSuccess(urlPath: String?)
        fun onFailure(errorMsg: String?, throwable: Throwable?)
        fun onProgress(progress: Int)
    }

    fun upload(file: File, listener: UploadListener?) {
        // A missing file fails at once, without fetching credentials or a take number.
        if (!file.exists()) {
            main.post { listener?.onFailure("文件不存在", Exception("File not exist")) }
            return
        }
        scope.launch {
            TakeNumHelper.getInstance()?.getKey(object : TakeNumHelper.KeyBackListener {
                override fun onKeyBack(ossTokenBean: OssTokenBean?, equence: Int) {
                    ossTokenBean?.let { upload(it, equence, file, listener) }
                }

                override fun onFail(message: String) {
                    main.post { listener?.onFailure(message, Exception("Get take number error")) }
                }
            })
        }
    }

    private fun upload(token: OssTokenBean, takeNum: Int, file: File, listener: UploadListener?) {
        // The object key is the token's key with the take number appended as text, e.g. key "img/"
        // and take number 7 give "img/7"; the success URL is built the same way from downloadLink.
        val key = token.key + takeNum
        // The signed fields come before the file, as form uploads to the object store require.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("OSSAccessKeyId", token.accessKeyId.orEmpty())
            .addFormDataPart("policy", token.policy.orEmpty())
            .addFormDataPart("Signature", token.signature.orEmpty())
            .addFormDataPart("key", key)
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            .build()
        val request = Request.Builder().url(token.address.orEmpty()).post(body).build()
        // enqueue runs the request on OkHttp's own threads, so both callbacks arrive off the main
        // thread and are reposted through main.
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                HLog.e("上传失败:$key", e)
                main.post { listener?.onFailure(e.message, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on both branches; a non-2xx status is reported as a
                // failure carrying its code.
                response.use {
                    if (it.isSuccessful) {
                        main.post {
                            listener?.onProgress(100)
                            listener?.onSuccess(token.downloadLink + takeNum)
                        }
                    } else {
                        main.post { listener?.onFailure("上传失败(${it.code})", IOException("Upload failed: ${it.code}")) }
                    }
                }
            }
        })
    }

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first reads create just one instance.
         */
        val helper: UploadHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UploadHelper() }
    }
}
