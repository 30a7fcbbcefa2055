/*
 * Uploads an image file as a multipart form POST to an address taken from an OssTokenBean, once
 * the file exists and the network is available. upload checks those two preconditions,
 * uploadPicture asks TakeNumHelper for a token and take number, and uploadPicTask builds the
 * request on a three-thread pool and hands it to OkHttp's asynchronous enqueue. Each attempt sends
 * a start event and a result event through StatisticUtils. Every listener callback is posted to
 * the main looper.
 */
package com.evnevex.custom.core.net.helper

import android.os.Handler
import android.os.Looper
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.utils.DeviceInfo
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * @desc 文件上传工具类
 */
class UploadHelper private constructor() {
    /**
     * Pool threads only build the request and send the start event; the network call itself runs
     * on OkHttp's dispatcher after enqueue.
     */
    private val executor: Executor = Executors.newFixedThreadPool(3)
    internal val okHttpClient = OkHttpClient()

    companion object {
        // Synchronized lazy init yields a single instance even when several threads touch it first
        // at once.
        val instance: UploadHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { UploadHelper() }
    }

    /**
     * Both callbacks arrive on the main thread; onSuccess gets the token's download link with the
     * take number appended.
     */
    interface UploadListener {
        fun onSuccess(urlPath: String?)
        fun onFailure(errorMsg: String?, throwable: Throwable?)
    }

    /**
     * The object key, the logged URL and the returned link all append takeNum as text, so key
     * "img/" with takeNum 7 becomes "img/7".
     */
    internal fun uploadPicTask(
        ossTokenBean: OssTokenBean,
        takeNum: Int,
        file: File,
        listener: UploadListener?
    ) {
        executor.execute {
            val fileBody =
                RequestBody.create(MediaType.parse("image/*"), file)
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", ossTokenBean.accessKeyId)
                .addFormDataPart("policy", ossTokenBean.policy)
                .addFormDataPart("Signature", ossTokenBean.signature)
                .addFormDataPart("key", ossTokenBean.key + takeNum)
                .addFormDataPart("file", file.name, fileBody)
                .build()
            val request = Request.Builder().url(ossTokenBean.address).post(requestBody).build()

            //开始上传统计
            try {
                // Statistics sit in try/catch so a JSON or logging error cannot stop the upload
                // from being sent.
                val initProperties = JSONObject().apply {
                    this.put("hbcUploadUrl", ossTokenBean.address + "/" + ossTokenBean.key + takeNum)
                    this.put("hbcUploadTime", System.currentTimeMillis())
                    this.put("hbcUploadSize", file.length())
                }
                StatisticUtils.eventOfAliLog("hbcUploadPic", initProperties)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // enqueue returns at once; later exactly one of onFailure or onResponse runs on an
            // OkHttp thread.
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    try {
                        val initProperties = JSONObject().apply {
                            this.put(
                                "hbcUploadUrl",
                                ossTokenBean.address + "/" + ossTokenBean.key + takeNum
                            )
                            this.put("hbcUploadTime", System.currentTimeMillis())
                            this.put("hbcUploadSize", file.length())
                            // -1 marks a transport failure in the result event; a response
                            // records its HTTP code.
                            this.put("hbcUploadCode", -1)
                            this.put("hbcUploadResult", e.message)
                        }
                        StatisticUtils.eventOfAliLog("hbcUploadPicResult", initProperties)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Transport errors such as timeouts land here, and the exception is passed
                    // both as message text and as the throwable.
                    listener?.let {
                        Handler(Looper.getMainLooper()).post {
                            it.onFailure(e.message, e)
                        }
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // Code, success flag and message are copied before close, so the response is
                    // released right away and nothing later needs it.
                    val code = response.code()
                    val success = response.isSuccessful
                    val message = response.message()
                    response.close()
                    try {
                        val initProperties = JSONObject().apply {
                            this.put(
                                "hbcUploadUrl",
                                ossTokenBean.address + "/" + ossTokenBean.key + takeNum
                            )
                            this.put("hbcUploadTime", System.currentTimeMillis())
                            this.put("hbcUploadSize", file.length())
                            this.put("hbcUploadCode", code)
                            // Any 2xx code counts as success, e.g. 204 logs 成功, while 403 logs the
                            // server's reason phrase instead.
                            this.put("hbcUploadResult", if (success) "成功" else message)
                        }
                        StatisticUtils.eventOfAliLog("hbcUploadPicResult", initProperties)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    listener?.let {
                        Handler(Looper.getMainLooper()).post {
                            if (success) {
                                it.onSuccess(ossTokenBean.downloadLink + takeNum)
                            } else {
                                // A non-2xx reply becomes an IOException carrying the status, e.g.
                                // "Upload failed: 403".
                                it.onFailure(message, IOException("Upload failed: $code"))
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 上传图片
     */
    private fun uploadPicture(file: File, listener: UploadListener?) {
        // The token and take number arrive asynchronously, and the upload starts only from
        // onKeyBack.
        TakeNumHelper.instance.getKey(object : TakeNumHelper.KeyBackListener {
            override fun onFail(errorMessage: String?) {
                listener?.let {
                    Handler(Looper.getMainLooper()).post {
                        it.onFailure(errorMessage, Exception("Get take number error"))
                    }
                }
            }

            override fun onKeyBack(ossTokenBean: OssTokenBean?, takeNum: Int) {
                //执行上传
                ossTokenBean?.let { uploadPicTask(it, takeNum, file, listener) }
            }
        })
    }

    /**
     * A missing file is reported before connectivity is checked, and both early exits return
     * without any network call.
     */
    fun upload(file: File, uploadListener: UploadListener?) {
        if (!file.exists()) {
            uploadListener?.let {
                Handler(Looper.getMainLooper()).post {
                    it.onFailure("文件不存在", Exception("File not exist"))
                }
            }
            return
        }
        if (DeviceInfo.isNetworkAvailable()) {
            // 图片
            uploadPicture(file, uploadListener)
        } else {
            uploadListener?.let {
                Handler(Looper.getMainLooper()).post {
                    it.onFailure("无网络", Exception("Upload network error"))
                }
            }
        }
    }
}
