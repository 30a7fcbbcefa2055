/*
 * Takes one screenshot through MediaProjection from a foreground service. onStartCommand takes the
 * projection grant from its intent, shows the foreground notification, obtains the projection and
 * mirrors the screen into an ImageReader through a virtual display. When the
 * H_BROADCAST_ACTION_SCREEN_CAPTURE broadcast arrives, the receiver writes the newest frame as a
 * PNG under filesDir, broadcasts its path, stops the projection and ends the service. onDestroy
 * then unregisters the receiver and releases the display and the reader.
 */
package com.cyverix.devkit.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.garravex.devkit.R
import java.io.File
import java.io.FileOutputStream
import kotlin.random.Random

class HScreenCaptureService : Service() {
    private var mMediaProjection: MediaProjection? = null
    private var mProjectionManager: MediaProjectionManager? = null
    private var mVirtualDisplay: VirtualDisplay? = null
    private var mImageReader: ImageReader? = null
    private var notificationManager: NotificationManager? = null
    /**
     * The receiver is registered in onCreate, so a trigger that arrives before setupVirtualDisplay
     * has run finds no reader and writes no file.
     */
    private val mediaProjectionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val capturePath = File(filesDir.absolutePath, H_FILE_CAPTURE_PARENT)
            if (!capturePath.exists()) {
                // mkdir creates only this last folder; filesDir itself is created by the platform.
                capturePath.mkdir()
            }
            val file = File(
                capturePath.absolutePath,
                System.currentTimeMillis().toString() + ".png"
            )
            saveScreenCaptureMat(file)
            // The "image" extra holds the absolute path even when no frame was available and
            // nothing was written.
            sendBroadcast(
                Intent(H_BROADCAST_ACTION_SCREEN_CAPTURE_RESULT).apply {
                    putExtra("image", file.absolutePath)
                }
            )
            // Stopping the projection and the service means each started session yields at most
            // one screenshot.
            mMediaProjection?.stop()
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        val filter = IntentFilter(H_BROADCAST_ACTION_SCREEN_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering the trigger. API 33 and later
            // use the platform overload, older versions the ContextCompat one.
            registerReceiver(mediaProjectionReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(
                this, mediaProjectionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mediaProjectionReceiver)
        mVirtualDisplay?.release()
        mVirtualDisplay = null
        mImageReader?.close()
        mImageReader = null
    }

    /**
     * 创建通知通道
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            H_SCREEN_CAPTURE_CHANNEL_ID,
            "屏幕捕获服务", NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * 启动前台服务
     */
    private fun startForegroundService() {
        val notification: Notification = NotificationCompat.Builder(this, H_SCREEN_CAPTURE_CHANNEL_ID)
            .setContentTitle("屏幕捕获中")
            .setContentText("应用正在捕获屏幕，您可以在此处查看信息")
            .setSmallIcon(R.drawable.h_icon_checked_icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()

        // The notification id is drawn at random on each start.
        startForeground(Random.nextInt(), notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // If the extra is missing, resultCode falls back to 0.
        val resultCode = intent?.getIntExtra("resultCode", 0)
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra<Intent>("data", Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<Intent>("data")
        }
        // This check also catches a system restart under START_STICKY, which delivers a null
        // intent, so the service stops instead of capturing.
        if (data == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        // Android requires the service to be in the foreground before getMediaProjection is
        // called, so this call must stay ahead of it.
        startForegroundService()
        mProjectionManager =
            getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
        mMediaProjection = mProjectionManager?.getMediaProjection(resultCode ?: 0, data)
        setupVirtualDisplay()
        return START_STICKY
    }

    private fun setupVirtualDisplay() {
        val metrics = resources.displayMetrics
        // The reader matches the display size in pixels, so the mirror is not scaled. A capacity
        // of 2 lets acquireLatestImage drop older frames and return the newest.
        mImageReader = ImageReader.newInstance(
            metrics.widthPixels,
            metrics.heightPixels,
            PixelFormat.RGBA_8888,
            2
        )
        // Recent Android versions require a callback to be registered before createVirtualDisplay,
        // and this empty one meets that requirement.
        mMediaProjection?.registerCallback(object : MediaProjection.Callback() {}, null)
        // AUTO_MIRROR shows the default display's content on the reader's surface, so each frame
        // holds the current screen.
        mVirtualDisplay = mMediaProjection?.createVirtualDisplay(
            "ScreenCapture",
            metrics.widthPixels,
            metrics.heightPixels,
            metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            mImageReader?.surface, null, null
        )
    }

    /**
     * mat 保存至本地
     *
     * @param localFile
     */
    fun saveScreenCaptureMat(localFile: File) {
        try {
            val fos: FileOutputStream
            val image = mImageReader?.acquireLatestImage()
            if (image != null) {
                //获得图片的所有的流的大小，length的实际大小  则截屏后的bytes的大小
                val buffer = image.planes[0].buffer
                val pixelStride = image.planes[0].pixelStride
                val rowStride = image.planes[0].rowStride
                // rowStride can be larger than width × pixelStride, so the bitmap is widened to
                // match the buffer. For example, width 1080, pixelStride 4 and rowStride 4352 give
                // rowPadding 32 and a bitmap 1088 pixels wide, and those extra columns stay in the
                // PNG.
                val rowPadding = rowStride - pixelStride * (mImageReader?.width ?: 0)
                val bitmap = Bitmap.createBitmap(
                    (mImageReader?.width ?: 0) + rowPadding / pixelStride,
                    mImageReader?.height ?: 0, Bitmap.Config.ARGB_8888
                )
                bitmap.copyPixelsFromBuffer(buffer)
                fos = FileOutputStream(localFile)
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                } finally {
                    fos.close()
                }
                bitmap.recycle()
            }
            // Closing the image returns its buffer to the reader, so the reader can hand out later
            // frames.
            image?.close()
        } catch (e: Exception) {
            // Failures are only printed, so the receiver still goes on to broadcast the path.
            e.printStackTrace()
        }
    }

}
