/*
 * Connects one shared speech-recognition helper to callers and to local broadcasts. Each partial
 * result, finished sentence or volume level the helper reports is first handed to an optional
 * Kotlin listener, then rebroadcast as a local intent. handleSpeech takes a JSON command whose
 * "event" is "start" or "end", checks its inputs, starts or stops the helper, and answers through
 * the callback with a JSON "code" ("1" or "-1") and usually a "message". On "end" with isUpload
 * "1", the files under the debug cache path are uploaded and the result is broadcast. "end" is
 * refused while the helper's mInit flag is false.
 */
package cn.dalneza.mpaas.handler

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.dalneza.mpaas.data.repository.SpeechRepository
import cn.syderia.nui.SpeechHelper

import com.alibaba.fastjson.JSONObject
import com.cyverix.devkit.HApp
import com.cyverix.devkit.utils.GsonUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object CclxSpeechTranscriberHelper {

    /**
     * The helper is built on first use, so all three listeners are attached before any start or
     * stop reaches it.
     */
    val speechHelper by lazy {
        SpeechHelper().apply {
            partialListener = {
                kotlin.runCatching {
                    kmpPartialListener?.invoke(it)
                }
                MainScope().launch(Dispatchers.IO) {
                    LocalBroadcastManager.getInstance(HApp.appContext).sendBroadcast(
                        Intent(POST_H5_EVENT_SPEECH_TRANSCRIBER_PARTIAL).apply {
                            putExtra("data", it)
                        }
                    )
                }
            }

            sentenceListener = {
                kotlin.runCatching {
                    kmpSentenceListener?.invoke(it)
                }
                MainScope().launch(Dispatchers.IO) {
                    LocalBroadcastManager.getInstance(HApp.appContext).sendBroadcast(
                        Intent(POST_H5_EVENT_SPEECH_TRANSCRIBER_SENTENCE).apply {
                            putExtra("data", it)
                        }
                    )
                }
            }

            // The volume level is a Float, so the "data" extra holds a Float rather than a String.
            rmsListener = {
                kotlin.runCatching {
                    kmpRmsListener?.invoke(it)
                }
                MainScope().launch(Dispatchers.IO) {
                    LocalBroadcastManager.getInstance(HApp.appContext).sendBroadcast(
                        Intent(POST_H5_EVENT_SPEECH_TRANSCRIBER_RMS).apply {
                            putExtra("data", it)
                        }
                    )
                }
            }
        }
    }


    /**
     * Every reply, including error replies, is delivered to the callback from the IO coroutine,
     * not from the caller's thread.
     */
    fun handleSpeech(activity: Activity?, params: JSONObject, callback: (JSONObject) -> Unit) {
        MainScope().launch(Dispatchers.IO) {
            try {
                // The path is built before the event is read, so "start" (for preInit) and "end"
                // (for upload) use the same directory.
                val path = activity?.externalCacheDir?.absolutePath + "/debug"
                // A missing "event" key and an empty or null value are reported with different
                // messages.
                if (!params.containsKey("event")) {
                    JSONObject().apply {
                        put("code", "-1")
                        put("message", "event是必传参数, start:开始 | end:结束")
                        callback(this)
                    }
                    return@launch
                }

                val event = params.getString("event")
                if (event.isNullOrEmpty()) {
                    JSONObject().apply {
                        put("code", "-1")
                        put("message", "event不可为空")
                        callback(this)
                    }
                    return@launch
                }

                if (event == "start") {
                    if (activity == null) {
                        JSONObject().apply {
                            put("code", "-1")
                            put("message", "activity不可为空")
                            callback(this)
                        }
                        return@launch
                    }
                    activity?.let {
                        if (ActivityCompat.checkSelfPermission(it, android.Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                            // 没有录音权限
                            JSONObject().apply {
                                put("code", "-1")
                                put("message", "没有录音权限，请先开启权限")
                                callback(this)
                            }
                            // return@let leaves only the let block, and the return@launch after it
                            // ends the coroutine, so preInit and start are skipped.
                            return@let
                        }
                        speechHelper.preInit(path)
                        speechHelper.start()
                        JSONObject().apply {
                            put("code", "1")
                            put("message", "已开始录音")
                            callback(this)
                        }
                    }
                    return@launch
                }

                if (event == "end") {
                    // A stop is refused until the helper reports itself initialised.
                    if (!speechHelper.mInit) {
                        JSONObject().apply {
                            put("code", "-1")
                            put("message", "未初始化")
                            callback(this)
                        }
                        return@launch
                    }

                    speechHelper.stop()
                    // The "!!" throws when isUpload is absent. The catch then replies with code
                    // "-1" and the exception text, even though stop already ran.
                    if (params.getString("isUpload")!!.contentEquals("1")) {
                        // sendFileInfo suspends this coroutine, so the success reply is sent only
                        // after the upload call returns.
                        sendFileInfo(path)
                    }
                    JSONObject().apply {
                        put("code", "1")
                        callback(this)
                    }
                    return@launch
                }

                // Any event other than "start" or "end" ends here.
                JSONObject().apply {
                    put("code", "-1")
                    put("message", "event事件错误, start:开始 | end:结束")
                    callback(this)
                }
            } catch (e: Exception) {
                JSONObject().apply {
                    put("code", "-1")
                    put("message", "出现异常：${e.message}")
                    callback(this)
                }
            }
        }
    }

    /**
     * The repository calls the lambda with the upload result, which is serialised to JSON with
     * Gson and broadcast as the "data" extra.
     */
    suspend fun sendFileInfo(fileDir: String) = SpeechRepository.uploadSpeechFile(fileDir) { bean ->
        LocalBroadcastManager.getInstance(HApp.appContext).sendBroadcast(
            Intent(POST_H5_EVENT_SPEECH_TRANSCRIBER_FILE).apply {
                putExtra("data", GsonUtil.instance.toJson(bean))
            }
        )
    }

    /**
     * External code sets these listeners. While one is null, only the broadcast for that event is
     * sent.
     */
    var kmpPartialListener: ((String) -> Unit)? = null
    var kmpSentenceListener: ((String) -> Unit)? = null
    var kmpRmsListener: ((Float) -> Unit)? = null
}
