/*
 * Drives push-to-talk speech recognition through NativeNui. preInit initializes the engine with
 * auth and logging parameters. start creates an AudioRecord if needed and, on a dedicated handler
 * thread, sets recognition parameters and opens a dialog; stop ends it. The engine then calls
 * back: audio-state changes start, pause or release the recorder, onNuiNeedAudioData pulls PCM
 * from it, sentence-end and partial results are parsed from the JSON response and passed to their
 * listeners, and RMS levels go to rmsListener.
 */
package cn.syderia.nui

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.KwsResult
import com.alibaba.idst.nui.NativeNui

class SpeechHelper:INativeNuiCallback {
    private val TAG = javaClass.simpleName

    /**
     * Started in init, so work posted by start runs off the caller's thread, one task at a time in
     * post order.
     */
    private var mHanderThread:HandlerThread = HandlerThread("process_thread")
    private var mHandler: Handler

    private val SAMPLE_RATE = 16000

    private var mAudioRecorder: AudioRecord? = null
    /**
     * 16000 samples/s × 2 bytes × 1 channel is 32000 bytes/s, so 20 ms is 640 bytes, which is what
     * the expression evaluates to.
     */
    private val WAVE_FRAM_SIZE = 640 * 5 * 20 / 100 //20ms audio for 16k/16bit/mono

    val nui_instance = NativeNui()

    /**
     * Becomes true only when initialize in preInit returns 0; start does not check it.
     */
    var mInit = false
    private var mStopping = false

    var sentenceListener:((String)->Unit)? = null
    var rmsListener:((Float)->Unit)? = null
    var partialListener:((String)->Unit)? = null

    init {
        mHanderThread.start()
        mHandler = Handler(mHanderThread.looper)
    }

    fun preInit(debugFilePath:String){
        Utils.createDir(debugFilePath)
        val ret = nui_instance.initialize(
            this,
            genInitParams("",debugFilePath),
            Constants.LogLevel.LOG_LEVEL_VERBOSE, true)
        if (ret == 0) {
            mInit = true
            return
        }
        // On a nonzero code mInit stays false and the message built by the helper is discarded.
        Utils.getMsgWithErrorCode(ret, "init")
    }

    fun start():Boolean{
        if (mAudioRecorder == null) {
            // Created lazily and reused until STATE_CLOSE releases it and clears the field, so the
            // next start builds a new one; the buffer is 2560 bytes, four 20 ms frames.
            mAudioRecorder = AudioRecord(
                MediaRecorder.AudioSource.DEFAULT, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, WAVE_FRAM_SIZE * 4
            )
        }
        // setParams must precede startDialog, and both run on the handler thread rather than the
        // caller's.
        mHandler.post(object : Runnable {
            override fun run() {
                var params = genParams()
                nui_instance.setParams(params)
                nui_instance.startDialog(Constants.VadMode.TYPE_P2T, genDialogParams())
            }
        })
        // Returns true whether or not the dialog actually starts; failures show up only through
        // the engine callbacks.
        return true
    }

    fun stop():Int {
        mStopping = true
        // Returns the engine's result code; the recorder is released only when the engine later
        // reports STATE_CLOSE.
        return nui_instance.stopDialog()
    }

    /**
     * Produces {"nls_config":{...},"service_type":4}; if a JSONException is thrown, an empty
     * string is returned instead.
     */
    private fun genParams():String {
        var params = ""
        try {
            val nls_config = JSONObject()
            nls_config.put("enable_intermediate_result", true)
            nls_config.put("enable_punctuation_prediction", true)
            nls_config.put("sample_rate",SAMPLE_RATE)
            nls_config.put("sr_format","opus")
            val s_param = JSONObject()
            s_param["nls_config"] = nls_config
            s_param["service_type"] = 4
            params = s_param.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return params
    }

    private fun genDialogParams():String {
        var params = ""
        try {
            var dialog_param = JSONObject()
            // The dialog parameters are exactly what Auth.refreshTokenIfNeed returns for an empty
            // object and 1800.
            dialog_param = Auth.refreshTokenIfNeed(dialog_param,1800)
            params = dialog_param.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return params
    }


    /**
     * Builds the initialize payload from the object Auth.getTicket returns after the Auth setters
     * have run, adding device, endpoint, debug-recording and logging entries; workpath is not
     * used, and an empty string is returned if a JSONException is thrown.
     */
    private fun genInitParams(workpath: String,debug_path: String):String {
        var str = ""
        try {
            val getTicketMethod = Auth.GetTicketMethod.GET_ACCESS_IN_CLIENT_FOR_ONLINE_FEATURES
            val key = "YOUR_ACCESS_KEY_ID"
            val secret = "YOUR_ACCESS_KEY_SECRET"
            val appkey = "YOUR_APP_KEY"
            Auth.setAppKey(appkey)
            Auth.setAccessKey(key)
            Auth.setAccessKeySecret(secret)

            val initParams = Auth.getTicket(getTicketMethod)
            initParams.containsKey("token")

            val deviceId = "empty_device_id"
            initParams.put("device_id", deviceId)
            initParams.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1")
            initParams.put("save_wav","true")
            initParams.put("debug_path",debug_path)
            //设置输出日志大小：单位为字节（50MB）
            initParams.put("max_log_file_size",52428800)
            //设置输出日志等级
            initParams.put("log_track_level",Constants.LogLevel.toInt(Constants.LogLevel.LOG_LEVEL_INFO).toString())

            // ASR 模式
            initParams.put("service_mode", "1")
            str = initParams.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return str
    }

    override fun onNuiEventCallback(
        nuiEvent: Constants.NuiEvent,
        resultCode: Int,
        arg2: Int,
        kwsResult: KwsResult?,
        asrResult: AsrResult?
    ) {
        // Only sentence-end and partial-result events deliver text; transcriber-complete,
        // ASR-error and mic-error events clear mStopping, and all other events are ignored.
        if (nuiEvent == Constants.NuiEvent.EVENT_TRANSCRIBER_STARTED) {
        } else if (nuiEvent == Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE) {
            mStopping = false
        } else if (nuiEvent == Constants.NuiEvent.EVENT_SENTENCE_BEGIN) {
        } else if (nuiEvent == Constants.NuiEvent.EVENT_SENTENCE_END) {
            // The text is read from payload.result in the engine's full JSON response, so the
            // final sentence and the partial results share one parsing path.
            val jsonObject = JSON.parseObject(asrResult?.allResponse)
            var msg = jsonObject.getJSONObject("payload").getString("result")
            sentenceListener?.invoke(msg)
        } else if (nuiEvent == Constants.NuiEvent.EVENT_VAD_START) {
        } else if (nuiEvent == Constants.NuiEvent.EVENT_VAD_END) {
        } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_ERROR) {
            mStopping = false
        } else if (nuiEvent == Constants.NuiEvent.EVENT_MIC_ERROR) {
            mStopping = false
        }else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            val jsonObject = JSON.parseObject(asrResult?.allResponse)
            val msg = jsonObject.getJSONObject("payload").getString("result")
            partialListener?.invoke(msg)
        }
    }

    /**
     * The engine owns the recorder's lifecycle: OPEN starts recording, PAUSE stops it but keeps
     * the object, and CLOSE releases it and clears the field.
     */
    override fun onNuiAudioStateChanged(state: Constants.AudioState) {
        if (state == Constants.AudioState.STATE_OPEN) {
            if (mAudioRecorder != null) {
                mAudioRecorder!!.startRecording()
            }
        } else if (state == Constants.AudioState.STATE_CLOSE) {
            if (mAudioRecorder != null) {
                mAudioRecorder!!.release()
                mAudioRecorder = null
            }
        } else if (state == Constants.AudioState.STATE_PAUSE) {
            if (mAudioRecorder != null) {
                mAudioRecorder!!.stop()
            }
        }
    }

    override fun onNuiAudioRMSChanged(rms: Float) {
        rmsListener?.invoke(rms)
    }
    /**
     * Returns -1 when there is no recorder or it did not initialize; otherwise it returns the byte
     * count or error code from AudioRecord.read unchanged.
     */
    override fun onNuiNeedAudioData(buffer: ByteArray, len: Int): Int {
        if (mAudioRecorder == null) {
            return -1
        }
        if (mAudioRecorder!!.state != AudioRecord.STATE_INITIALIZED) {
            return -1
        }
        return mAudioRecorder!!.read(buffer, 0, len)
    }
    override fun onNuiVprEventCallback(event: Constants.NuiVprEvent) {
    }
}
