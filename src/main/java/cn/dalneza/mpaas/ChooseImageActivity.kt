/*
 * Runs a short-lived screen that lets the user pick or capture images, videos or other files, then
 * copies or uploads the result and posts the outcome on a DataBus channel before finishing.
 * onCreate reads the choose type and count from the intent and launches one of the registered
 * launchers. Their callbacks run on the IO dispatcher and go through chooseImageResult, which
 * copies a content Uri into app storage and then either returns the local path or hands it to
 * uploadFile. The result paths end in setCallback or cancelBack. Camera file paths live in
 * filePath and videoPath and are saved across recreation.
 */
package cn.dalneza.mpaas

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import cn.dalneza.mpaas.data.ChooseResultBean

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.antui.dialog.AUNoticeDialog
import com.cyverix.devkit.ext.getExtensionName
import com.cyverix.devkit.net.helper.UploadHelper
import com.cyverix.devkit.utils.DataBus
import com.cyverix.devkit.utils.FileMediaType
import com.cyverix.devkit.utils.FileUtils
import com.cyverix.devkit.utils.HLog

import java.io.File
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The companion object declares the same key strings, so either set reads the same extras.
 */
const val CHOOSE_KEY_NUM = "choose_key_num"
const val CHOOSE_KEY_CAMERA = "choose_key_camera"
const val CHOOSE_KEY_TYPE = "choose_key_type"
const val CHOOSE_MEDIA_TYPE = "choose_media_type"
/**
 * These request codes tell the photo and video permission requests apart in
 * onRequestPermissionsResult.
 */
const val CAMERA_PERMISSION_REQUEST_CODE = 256
const val CAMERA_VIDEO_PERMISSION_REQUEST_CODE = 257

class ChooseImageActivity : AppCompatActivity() {
    /**
     * Single pick from the photo picker. A null uri means the user backed out and is reported as a
     * cancel.
     */
    private val pickerSingleMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        lifecycleScope.launch(Dispatchers.IO) {
            if (uri != null) {
                chooseImageResult(uri) {
                    setCallback(it)
                }
            } else {
                cancelBack()
            }
        }
    }
    /**
     * Launched only as the fallback for type 5, when building or launching the photo picker
     * request throws.
     */
    private val pickerDocument = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        lifecycleScope.launch(Dispatchers.IO) {
            if (uri != null) {
                chooseImageResult(uri) {
                    setCallback(it)
                }
            } else {
                cancelBack()
            }
        }
    }
    /**
     * The default launcher allows up to 10 items. resetPickMultiple replaces it with one that uses
     * the requested maximum before anything is launched.
     */
    private var pickerMedia = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(10)) { list ->
        doPickMultipleVisualMedia(list)
    }
    /**
     * Called only from onCreate, because the result registry accepts new registrations only before
     * the activity is started.
     */
    private fun resetPickMultiple(maxNum: Int) {
        pickerMedia = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxNum)) { list ->
            doPickMultipleVisualMedia(list)
        }
    }

    /**
     * Each uri is copied or uploaded in its own coroutine. Results are stored under their original
     * index on the main looper, so the map is touched from one thread only, and the list is sent
     * once every index has arrived. An empty list counts as a cancel.
     */
    private fun doPickMultipleVisualMedia(chooseList: List<Uri>) {
        if (chooseList.isNotEmpty()) {
            val dataList = mutableMapOf<Int, ChooseResultBean>()
            chooseList.forEachIndexed { i, uri ->
                lifecycleScope.launch(Dispatchers.IO) {
                    chooseImageResult(uri) {
                        Handler(Looper.getMainLooper()).post {
                            dataList[i] = it
                            chooseImageResult(dataList, chooseList.size)
                        }
                    }
                }
            }
        } else {
            cancelBack()
        }
    }

    // 多选全部选好结果
    private fun chooseImageResult(dataList: Map<Int, ChooseResultBean>, sourceList: Int) {
        // Example: three picks whose results arrive for indices 2, 0 and 1. The first two posts
        // log and wait; the third makes the size 3 and sends the list in order 0, 1, 2. A failed
        // upload still counts, because its bean is stored too.
        if (sourceList == dataList.size) {
            setCallback(ChooseResultBean(true, transList(dataList, sourceList)))
        } else {
            Log.d("chooseImageResult", "等待其他文件上传 | $dataList")
        }
    }

    /**
     * Rebuilds the pick order from the index keys. Missing indices are skipped, not padded.
     */
    private fun transList(dataList: Map<Int, ChooseResultBean>, sourceList: Int): List<ChooseResultBean> {
        val list = mutableListOf<ChooseResultBean>()
        for (i in 0 until sourceList) {
            dataList[i]?.let { list.add(it) }
        }
        return list
    }

    /**
     * filePath is set in onCreate, or restored, before this launcher returns. With
     * CHOOSE_KEY_CAMERA set to 1, the photo is copied again into the choose directory and returned
     * locally; otherwise the captured file itself is uploaded with no source Uri.
     */
    private val cameraMedia = registerForActivityResult(ActivityResultContracts.TakePicture()) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (it) {
                val onlyLocal = intent.getIntExtra(CHOOSE_KEY_CAMERA, 0)
                if (onlyLocal == 1) {
                    val localUrl = Uri.fromFile(File(filePath))
                    chooseImageResult(localUrl) {
                        setCallback(it)
                    }
                } else {
                    uploadFile(filePath, null) {
                        setCallback(it)
                    }
                }
            } else {
                cancelBack()
            }
        }
    }
    private var filePath: String = ""
    /**
     * Same flow as cameraMedia, but using videoPath.
     */
    private val videoMedia = registerForActivityResult(ActivityResultContracts.CaptureVideo()) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (it) {
                val onlyLocal = intent.getIntExtra(CHOOSE_KEY_CAMERA, 0)
                if (onlyLocal == 1) {
                    val localUrl = Uri.fromFile(File(videoPath))
                    chooseImageResult(localUrl) {
                        setCallback(it)
                    }
                } else {
                    uploadFile(videoPath, null) {
                        setCallback(it)
                    }
                }
            } else {
                cancelBack()
            }

        }
    }
    private var videoPath: String = ""
    companion object {
        const val CHOOSE_KEY_TYPE = "choose_key_type"
        const val CHOOSE_KEY_NUM = "choose_key_num"
        const val CHOOSE_KEY_CAMERA = "choose_key_camera"
        const val CHOOSE_MEDIA_TYPE = "choose_media_type"
        /**
         * Builds the extras from the JSON params. Only choose_type and choose_num are copied, so
         * the camera-only and media-type extras keep their defaults. A null activity starts
         * nothing, and null params start the screen with type 0 and count 1.
         */
        fun handlerChooseImageVideo(activity: Activity?, params: JSONObject?) {
            val bundle = Bundle()
            params?.apply {
                if (containsKey("choose_type")) {
                    bundle.putInt(CHOOSE_KEY_TYPE, getIntValue("choose_type"))
                }
            }
            params?.apply {
                if (containsKey("choose_num")) {
                    bundle.putInt(CHOOSE_KEY_NUM, getIntValue("choose_num"))
                }
            }

            activity?.apply {
                val intent = Intent(this, ChooseImageActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * Keeps the capture paths so that a camera result arriving after recreation still finds its
     * file.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("file_path", filePath)
        outState.putString("video_path", videoPath)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val chooseType = intent.getIntExtra(CHOOSE_KEY_TYPE, 0)
        val chooseNum = intent.getIntExtra(CHOOSE_KEY_NUM, 1)
        // On recreation nothing is relaunched, because the pending result comes back through the
        // launchers. The multi-pick re-registration repeats the condition used below (a type other
        // than 3 to 5 with a count above 1), so the registrations match those made before.
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("file_path", "")
            videoPath = savedInstanceState.getString("video_path", "")
            if (chooseNum > 1 && chooseType !in 3..5) {
                resetPickMultiple(chooseNum)
            }
            return
        }
        // Type 1 picks images, 2 videos, 3 takes a camera photo, 4 records a camera video, and 5
        // picks a single file of a given MIME type. Any other value picks images and videos. For
        // the picker types, a count above 1 switches to multi-pick.
        when (chooseType) {
            1 -> {
                if (chooseNum > 1) {
                    resetPickMultiple(chooseNum)
                    pickerMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                } else {
                    pickerSingleMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }

            }

            2 -> {
                if (chooseNum > 1) {
                    resetPickMultiple(chooseNum)
                    pickerMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
                } else {
                    pickerSingleMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
                }

            }

            3 -> {
                val path =
                    getExternalFilesDir("image")
                filePath = "$path/${System.currentTimeMillis()}.png"
                // hasPermission returns true when it had to request permissions. In that case the
                // launch happens later, in onRequestPermissionsResult.
                if (!hasPermission(CAMERA_PERMISSION_REQUEST_CODE)) {
                    val authority = application.packageName + ".fileprovider"
                    cameraMedia.launch(FileProvider.getUriForFile(this, authority, File(filePath))) // content://xxx
                }
            }

            4 -> {
                val path =
                    getExternalFilesDir("video")
                videoPath = "$path/${System.currentTimeMillis()}.mp4"
                if (!hasPermission(CAMERA_VIDEO_PERMISSION_REQUEST_CODE)) {
                    val authority = application.packageName + ".fileprovider"
                    videoMedia.launch(FileProvider.getUriForFile(this, authority, File(videoPath))) // content://xxx
                }
            }
            5 -> {
                val mediaTypes = intent.getStringArrayExtra(CHOOSE_MEDIA_TYPE)
                try {

                    val fileStr = mediaTypes?.get(0) ?: "*/*"
                    pickerSingleMedia.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.SingleMimeType(
                                fileStr
                            )
                        )
                    )
                } catch (e: Exception) {
                    pickerDocument.launch(FileMediaType.transMimeType(mediaTypes))
                }

            }
            else -> {
                if (chooseNum > 1) {
                    resetPickMultiple(chooseNum)
                    pickerMedia.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                    )
                } else {
                    pickerSingleMedia.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                    )
                }

            }
        }
    }


    /**
     * A null uri produces no callback at all. The name is milliseconds plus a random UUID, so
     * copies started in the same millisecond during a multi-pick get different names.
     */
    internal suspend fun chooseImageResult(uri: Uri?, callback: (ChooseResultBean) -> Unit) {
        uri?.apply {
            val extensionName = getExtensionName()
            val chooseDir = getExternalFilesDir("choose")
            // 从uri获取输入流，将文件复制到 chooseDir
            val localUrl =
                "$chooseDir/${System.currentTimeMillis()}${UUID.randomUUID()}.$extensionName"
            // The copy happens before the branch, so uploads send the copy rather than reading the
            // content Uri.
            FileUtils.saveFileFromUri(this@ChooseImageActivity, this, localUrl)
            val chooseType = intent.getIntExtra(CHOOSE_KEY_TYPE, 0)
            val onlyLocal = intent.getIntExtra(CHOOSE_KEY_CAMERA, 0)
            // Type 5 and camera-only picks return the copied path as both data and local. Every
            // other pick is uploaded and reports the upload result instead.
            if (chooseType == 5 || onlyLocal == 1) {
                callback(ChooseResultBean(true, localUrl, this, localUrl))
            } else {
                uploadFile(localUrl, this, callback)
            }
        }
    }

    /**
     * True only when every permission is granted. It stops at the first missing one, and an empty
     * array gives true.
     */
    fun chekPermissions(context: Context?, permission: Array<String>): Boolean {
        var flg = true
        for (s in permission) {
            if (!chekPermission(context, s)) {
                flg = false
                break
            }
        }
        return flg
    }

    /**
     * Throws on a null context or null permission because of the non-null assertions.
     */
    private fun chekPermission(context: Context?, permission: String?): Boolean =
        ContextCompat.checkSelfPermission(
            context!!, permission!!
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Returns true when some permission was missing and a request was made, and false when all
     * three are already granted.
     */
    private fun hasPermission(code: Int): Boolean {
        val permission = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
        )
        if (!chekPermissions(this, permission)) {
            ActivityCompat.requestPermissions(this, permission, code)
            return true
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            CAMERA_PERMISSION_REQUEST_CODE -> {
                // Only the first grant result, which is for CAMERA, decides; the media permissions
                // may still be denied. A denial, or an empty result from an interrupted request,
                // shows the settings dialog.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    cameraMedia.launch(
                        FileProvider.getUriForFile(
                            this, application.packageName + ".fileprovider", File(filePath)
                        )
                    )
                } else {
                    showSetting()
                }
            }

            CAMERA_VIDEO_PERMISSION_REQUEST_CODE -> {
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    videoMedia.launch(
                        FileProvider.getUriForFile(
                            this, application.packageName + ".fileprovider", File(videoPath)
                        )
                    )
                } else {
                    showSetting()
                }
            }


        }

    }

    private fun showSetting() {
        val noticeDialog = AUNoticeDialog(
            this,
            "提示",
            "请在设置中打开相机权限，否则无法使用该功能",
            "确认",
            "取消",
            true
        )
        noticeDialog.setPositiveListener {
            cancelBack()
            // cancelBack posts the cancel event and finishes this activity before the settings
            // screen opens.
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", packageName, null))
            startActivity(intent)
        }
        noticeDialog.setOnCancelListener {
            cancelBack()
        }
        noticeDialog.show()
    }

    /**
     * On success, reports the returned address together with the source Uri and local path. On
     * failure, reports the error text: errorMsg "timeout" with no throwable gives "timeout,null".
     * Exceptions thrown while starting the upload also become a failure result.
     */
    internal suspend fun uploadFile(
        url: String, source: Uri?, callback: (ChooseResultBean) -> Unit
    ) {

        try {
            UploadHelper.helper.upload(File(url), object : UploadHelper.UploadListener {
                override fun onSuccess(urlPath: String?) {
                    callback(ChooseResultBean(true, urlPath.toString(), source, url))
                }

                override fun onFailure(errorMsg: String?, throwable: Throwable?) {
                    callback(
                        ChooseResultBean(
                            false, "$errorMsg,${throwable?.message}", source, url
                        )
                    )
                }

                override fun onProgress(progress: Int) {
                    HLog.d("上传进度$progress")
                }

            })
        } catch (e: Exception) {
            callback(ChooseResultBean(false, "上传阿里云出错,${e.message}", source, url))
        }


    }

    internal fun cancelBack() {
        setCallback(ChooseResultBean(false, "Cancel"))
    }

    /**
     * Maps the success flag to code 1 or -1 and posts {code, data} on the event_choose_image_video
     * channel, then finishes. This is the only place where the activity closes itself.
     */
    internal fun setCallback(result: ChooseResultBean) {
        val event = JSONObject()
        event["code"] = if (result.code) 1 else -1
        event["data"] = result
        val subscribeResult =
            DataBus.with<JSONObject>("event_choose_image_video", false)
        subscribeResult.postValue(event)
        finish()
    }
}
