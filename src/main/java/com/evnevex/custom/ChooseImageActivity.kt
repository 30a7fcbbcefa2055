/*
 * Shows a short-lived activity that opens a system picker or camera capture according to its
 * intent extras, then reports one result to the app's event bus and finishes. Each result launcher
 * moves its work onto the IO dispatcher. Picked content is copied into app-specific storage, then
 * either uploaded through UploadHelper or, for type 5, returned as a local path. Every path ends
 * in setCallback. Multi-select collects one result per picked item on the main thread and reports
 * only once all of them are in. Capture paths are kept in saved state so a camera result still
 * finds its file after the activity is recreated.
 */
package com.evnevex.custom

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.evnevex.custom.base.DataBus
import com.evnevex.custom.base.net.helper.UploadHelper
import com.evnevex.custom.base.utils.FileMediaType
import com.evnevex.custom.base.utils.HLog
import com.evnevex.custom.data.bean.ChooseResultBean
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Intent extra keys. onCreate and chooseImageResult read the same values as literal strings, so
 * changing a constant alone won't change what is read.
 */
const val CHOOSE_KEY_TYPE = "choose_key_type"
const val CHOOSE_KEY_NUM = "choose_key_num"
const val CHOOSE_MEDIA_TYPE = "choose_media_type"

class ChooseImageActivity : AppCompatActivity() {

    /**
     * A null uri means the user left the picker without choosing anything, which is reported as a
     * cancel.
     */
    private val pickerSingleMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            lifecycleScope.launch(Dispatchers.IO) {
                if (uri != null) {
                    chooseImageResult(uri) { setCallback(it) }
                } else {
                    cancelBack()
                }
            }
        }

    /**
     * Used only by type 5, as the fallback when launching the photo picker throws.
     */
    private val pickerDocument = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        lifecycleScope.launch(Dispatchers.IO) {
            if (uri != null) {
                chooseImageResult(uri) { setCallback(it) }
            } else {
                cancelBack()
            }
        }
    }

    /**
     * Defaults to a limit of 10. It is a var so resetPickMultiple can swap in a launcher with the
     * caller's limit.
     */
    private var pickerMedia =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(10)) { uriList ->
            doPickMultipleVisualMedia(uriList)
        }

    /**
     * registerForActivityResult must run before the activity is started, so this is only called
     * from onCreate, before pickerMedia is launched.
     */
    private fun resetPickMultiple(maxNum: Int) {
        pickerMedia = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxNum)) { uriList ->
            doPickMultipleVisualMedia(uriList)
        }
    }

    /**
     * Every uri is copied and uploaded in its own coroutine, so the items are processed
     * concurrently.
     */
    private fun doPickMultipleVisualMedia(chooseList: List<Uri>) {
        if (chooseList.isNotEmpty()) {
            val dataList = linkedMapOf<Int, ChooseResultBean>()
            chooseList.forEachIndexed { index, uri ->
                lifecycleScope.launch(Dispatchers.IO) {
                    chooseImageResult(uri) {
                        // Results are keyed by pick index, so they keep selection order whatever
                        // order the copies and uploads finish in; every completion is stored and
                        // re-checked on the main thread.
                        Handler(Looper.getMainLooper()).post {
                            dataList[index] = it
                            chooseImageResult(dataList, chooseList.size)
                        }
                    }
                }
            }
        } else {
            cancelBack()
        }
    }

    /**
     * Reports only when every pick has stored a result, failures included. For example, with 3
     * picks the first two completions log and wait, and the third sends all three.
     */
    fun chooseImageResult(dataList: Map<Int, ChooseResultBean>, sourceList: Int) {
        if (sourceList == dataList.size) {
            setCallback(ChooseResultBean(true, transList(dataList, sourceList)))
        } else {
            Log.d("chooseImageResult", "等待其他文件上传 | $dataList")
        }
    }

    /**
     * Walks indices 0 until sourceList rather than iterating the map, which rebuilds the list in
     * the order the items were picked.
     */
    private fun transList(dataList: Map<Int, ChooseResultBean>, sourceList: Int): List<ChooseResultBean> {
        val list = ArrayList<ChooseResultBean>()
        for (i in 0 until sourceList) {
            if (dataList[i] != null) {
                list.add(dataList[i]!!)
            }
        }
        return list
    }

    /**
     * Public and mutable so onCreate can set it before launching the camera and
     * onSaveInstanceState can persist it.
     */
    var filePath = ""
    /**
     * TakePicture writes into the uri built from filePath. On success that file is uploaded with a
     * null source uri.
     */
    private val cameraMedia = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
        lifecycleScope.launch(Dispatchers.IO) {
            if (isSuccess) {
                uploadFile(filePath, null) { setCallback(it) }
            } else {
                cancelBack()
            }
        }
    }

    var videoPath = ""
    private val videoMedia = registerForActivityResult(ActivityResultContracts.CaptureVideo()) { isSuccess ->
        lifecycleScope.launch(Dispatchers.IO) {
            if (isSuccess) {
                uploadFile(videoPath, null) { setCallback(it) }
            } else {
                cancelBack()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The defaults are type 0, which falls to the images-and-videos branch, and a count of 1,
        // which means single selection.
        val chooseType = intent.getIntExtra("choose_key_type", 0)
        val chooseNum = intent.getIntExtra("choose_key_num", 1)

        if (savedInstanceState != null) {
            // The picker or camera started before recreation is still showing; its result comes
            // back through the launchers registered again in the same order.
            filePath = savedInstanceState.getString("file_path", "")
            videoPath = savedInstanceState.getString("video_path", "")
            // Launchers are matched to pending results by registration order. This re-registers
            // the sixth, multi-select launcher so a pending multi-pick result is still delivered.
            // Types 3 to 5 never use it, so they skip it. Returning here avoids opening a second
            // picker.
            if (chooseNum > 1 && chooseType !in 3..5) resetPickMultiple(chooseNum)
            return
        }

        when (chooseType) {
            // images only
            1 -> {
                if (chooseNum > 1) {
                    resetPickMultiple(chooseNum)
                    pickerMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                } else {
                    pickerSingleMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            }
            // videos only
            2 -> {
                if (chooseNum > 1) {
                    resetPickMultiple(chooseNum)
                    pickerMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
                } else {
                    pickerSingleMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
                }
            }
            // take a picture with the camera
            3 -> {
                // The file is timestamped under the app-specific external "image" directory. The
                // authority string must match the FileProvider this app declares.
                filePath = "${getExternalFilesDir("image")}/${System.currentTimeMillis()}.png"
                cameraMedia.launch(FileProvider.getUriForFile(this, "com.evnevex.custom.fileprovider", File(filePath)))
            }
            // record a video with the camera
            4 -> {
                videoPath = "${getExternalFilesDir("video")}/${System.currentTimeMillis()}.mp4"
                videoMedia.launch(FileProvider.getUriForFile(this, "com.evnevex.custom.fileprovider", File(videoPath)))
            }
            // a single file of the requested mime type, kept locally without upload
            5 -> {
                // Holds the requested MIME types. Only the first one is passed to the photo
                // picker.
                val type = intent.getStringArrayExtra("choose_media_type")
                try {
                    pickerSingleMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.SingleMimeType(type?.get(0) ?: "*/*")))
                } catch (e: Exception) {
                    pickerDocument.launch(FileMediaType.transMimeType(type))
                }

            }
            // images and videos
            else -> {
                if (chooseNum > 1) {
                    resetPickMultiple(chooseNum)
                    pickerMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
                } else {
                    pickerSingleMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
                }
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored in onCreate after recreation, so the camera callbacks still upload the right
        // file.
        outState.putString("file_path", filePath)
        outState.putString("video_path", videoPath)
    }

    private suspend fun chooseImageResult(uri: Uri, callback: (result: ChooseResultBean) -> Unit) {
        contentResolver.openInputStream(uri)?.let {
            val mimeType = getMimeType(uri)
            // A random 100..1000 suffix follows the millisecond timestamp, so concurrent
            // multi-pick copies made in the same millisecond are unlikely to share a name. The
            // extension comes from getMimeType, for example image/png gives png.
            val chooseFile = "${getExternalFilesDir("choose")}/${System.currentTimeMillis()}${(100..1000).random()}.$mimeType"
            it.use { input -> FileOutputStream(chooseFile).use { out -> input.copyTo(out) } }
            it.close()
            // Type 5 skips the upload and returns the local copy's path as both the result data
            // and the file.
            if (intent.getIntExtra("choose_key_type", 0) == 5) {
                callback(ChooseResultBean(true, chooseFile, uri, chooseFile))
            } else {
                uploadFile(chooseFile, uri, callback)
            }
        }
    }

    private suspend fun uploadFile(chooseFile: String, uri: Uri?, callback: (result: ChooseResultBean) -> Unit) {

        // Anything thrown by the upload call itself becomes a failure result. Failures reported
        // through onFailure arrive in the listener instead.
        try {
            UploadHelper.getHelper().upload(File(chooseFile), object : UploadHelper.UploadListener {
                override fun onSuccess(urlPath: String?) {
                    // urlPath is interpolated, so a null URL reaches the caller as the text
                    // "null".
                    callback(ChooseResultBean(true, "$urlPath", uri, chooseFile))
                }

                override fun onFailure(errorMsg: String?, throwable: Throwable?) {
                    // The failure text joins the error message and the throwable's message with a
                    // comma. Either one may appear as "null".
                    callback(ChooseResultBean(false, "$errorMsg,${throwable?.message}", uri, chooseFile))
                }

                override fun onProgress(progress: Int) {
                    HLog.d("上传进度" + progress)
                }
            })
        } catch (e: Exception) {
            callback(ChooseResultBean(false, "上传阿里云出错," + e.message, uri, chooseFile))
        }
    }

    fun cancelBack() {
        setCallback(ChooseResultBean(false, "Cancel"))
    }


    /**
     * Maps success to code 1 and failure to -1 and posts under "event_choose_image_video".
     * Finishing right after means each activity instance reports once.
     */
    fun setCallback(result: ChooseResultBean) {
        val obj = com.alibaba.fastjson.JSONObject()
        obj["code"] = if (result.code) 1 else -1
        obj["data"] = result
        DataBus.with("event_choose_image_video", false).postValue(obj)
        finish()
    }

    /**
     * Returns a file extension, not a MIME type. It is null when the resolver gives no type or the
     * type is unknown to MimeTypeMap.
     */
    private fun getMimeType(uri: Uri): String? {
        val webkit = MimeTypeMap.getSingleton()
        return webkit.getExtensionFromMimeType(contentResolver.getType(uri))
    }
}
