/*
 * Starts system activities for dialing, app-store pages, browsing, media playback and messaging,
 * and drives an in-app APK update. startDownloadApk shows a ZVersionDialog and hands a listener to
 * DownHelper. The listener posts progress codes to a shared Handler, which updates or dismisses
 * that dialog. On success the downloaded file is passed to installAPK and the activity is
 * finished. The dialog field is shared state, so a second download replaces the dialog the handler
 * refers to.
 */
package com.evnevex.custom.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.telephony.SmsManager
import android.text.TextUtils

import com.evnevex.custom.R
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.net.helper.DownHelper
import com.evnevex.custom.core.widget.ZVersionDialog

import java.io.File

object PhoneTools {

    private var dialog: ZVersionDialog? = null
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * first initializes PhoneTools. A what of -1 dismisses the dialog, and any other value is
     * shown as progress; for example, 42 calls updateProgress(42).
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (dialog == null) return
            if (msg.what == -1) {
                dialog!!.dismiss()
            } else {
                dialog!!.updateProgress(msg.what)
            }
        }
    }

    @JvmStatic
    fun callDial(context: Context, number: String) {
        val uri = Uri.parse("tel:$number")
        context.startActivity(Intent(Intent.ACTION_DIAL, uri))
    }

    @JvmStatic
    fun launchAppDetail(
        appPkg: String, marketPkg: String?,
        toast: String?
    ) {
        try {
            // An empty package returns quietly without the toast. The toast appears only when
            // building or starting the activity throws, for example when no app handles market:
            // links.
            if (TextUtils.isEmpty(appPkg)) return
            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // A non-empty marketPkg restricts the intent to that store app; otherwise the system
            // picks a handler.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MyApplication.getAppContext().startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showToast(toast)
        }
    }

    /**
     * 下载apk
     */
    @JvmStatic
    fun startDownloadApk(activity: Activity?, url: String?) {
        dialog = ZVersionDialog(activity!!, R.style.MyDialogStyle)
        dialog!!.show()

        val dir = activity.filesDir
        // The file always goes to the same name in the activity's private files directory.
        val localPath = dir.absolutePath + File.separator + "dl_capp.apk"
        DownHelper.instance.download(url, localPath, object : DownHelper.OnDownloadListener {
            override fun onDownloadSuccess() {
                // Install is started before the dialog is dismissed and the calling activity is
                // finished.
                installAPK(FileProviderTools.getProviderUri(File(localPath)))
                // Posting through the handler keeps dialog calls on the handler's thread, whatever
                // thread invokes the listener.
                handler.sendEmptyMessage(-1)
                activity.finish()
            }

            override fun onDownloadFailed() {
                handler.sendEmptyMessage(-1)
                ToastUtils.showToast("下载新版本出错")
            }

            override fun onDownloading(progress: Int) {
                handler.sendEmptyMessage(progress)
            }
        })
    }

    /**
     * 安装
     */
    fun installAPK(uri: Uri?) {
        val install = Intent(Intent.ACTION_VIEW)
        // The read grant lets the package installer open the content Uri passed in.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        install.setDataAndType(uri, "application/vnd.android.package-archive")
        MyApplication.getAppContext().startActivity(install)
    }

    fun openBrowser(context: Context, url: String?) {
        val uri = Uri.parse(url)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun playMedia(
        context: Context,
        filepath: String?
    ) {
        val uri = Uri.parse(filepath)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // setDataAndType replaces the data set by the constructor with the same Uri plus the audio
        // type.
        intent.setDataAndType(uri, "audio/mp3")
        context.startActivity(intent)
    }

    fun playVideo(
        context: Context,
        filepath: String?
    ) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(filepath)
        intent.setDataAndType(uri, "video/*")
        context.startActivity(intent)
    }

    // 启动消息
    fun sendMms(context: Context, number: String, msg: String?) {
        // Opens a message composer with the number and body prefilled; the user sends it.
        val uri = Uri.parse("smsto:$number")
        val sendIntent = Intent(Intent.ACTION_SENDTO, uri)
        sendIntent.putExtra("sms_body", msg)
        context.startActivity(sendIntent)
    }

    // 短信息发送
    fun sendMms(number: String?, msg: String?) {
        // Sends directly with no user interface and no sent or delivery callbacks, unlike the
        // overload above.
        SmsManager.getDefault().sendTextMessage(number, null, msg, null, null)
    }

}
