/*
 * Asks the user for screen-capture permission as soon as the activity is created, then closes. On
 * approval, the result code and returned Intent go to HScreenCaptureService. Once the activity is
 * destroyed, onDestroy broadcasts H_BROADCAST_ACTION_SCREEN_CAPTURE. Separately, cleanCache
 * removes PNG files from filesDir/capture.
 */
package com.cyverix.devkit.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.cyverix.devkit.base.HActivityParent
import com.cyverix.devkit.service.HScreenCaptureService
import com.cyverix.devkit.ui.theme.HTheme
import java.io.File
import java.io.FileFilter

class HScreenCaptureActivity : HActivityParent() {

    var projectionManager:MediaProjectionManager? = null

    // **1. 注册 Activity Result Launcher**
    val screenCaptureLauncher:ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val intent = Intent(this, HScreenCaptureService::class.java)
                intent.putExtra("resultCode", result.resultCode)
                intent.putExtra("data", result.data)
                startService(intent)
            }
            // Runs for any result code, so a cancelled dialog also closes the activity.
            finish()
        }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            HTheme {

            }
        }
        projectionManager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
        projectionManager?.createScreenCaptureIntent()?.let {
            // **2. 启动屏幕捕获 Intent**
            screenCaptureLauncher.launch(it)
        }
    }

    override fun onDestroy() {
        sendBroadcast(Intent("H_BROADCAST_ACTION_SCREEN_CAPTURE"))
        super.onDestroy()
    }

    fun cleanCache(){
        val file = File(filesDir.absolutePath, "capture")
        if(file.isDirectory && file.exists()){
            // Matching ignores case, so shot.PNG is removed too; a null listing leaves nothing to
            // delete.
            file.listFiles(FileFilter { f -> f.name.endsWith(".png", true) })?.forEach { it.delete() }
        }
    }
}
