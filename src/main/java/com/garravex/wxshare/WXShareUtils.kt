/*
 * Wraps the WeChat SDK API as a process-wide singleton that sends web-page and mini-program
 * shares. getOrCreate builds the single instance with the application context, and init registers
 * the app id with the API. Each share first checks that WeChat is installed, then builds a
 * WXMediaMessage around a web-page or mini-program object, wraps it in a SendMessageToWX.Req and
 * sends it. Replies come back through WXEntryActivity, which reads the instance's api and
 * shareCallback, so getOrCreate has to run before any share.
 */
package com.garravex.wxshare

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.jvm.JvmStatic

class WXShareUtils private constructor(private val context: Context, id: String) {
    /**
     * Source-only marker for int share targets: 1 is a chat session, 2 is the timeline.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    internal annotation class ShareType {
        companion object {
            const val SHARE_TYPE_SESSION = 1 //会话
            const val SHARE_TYPE_TIMELINE = 2 // 朋友圈
        }
    }

    /**
     * Declared above the init block, so it is already built when registerApp runs; Kotlin runs
     * initializers in textual order.
     */
    val api: IWXAPI = WXAPIFactory.createWXAPI(context, id)
    /**
     * Single slot read by WXEntryActivity.onResp; assigning a new callback replaces the old one.
     */
    var shareCallback: ShareCallback? = null
    /**
     * Example: uid "webpage" at time 1234 gives "webpage1234"; a null uid gives just "1234".
     */
    private fun buildUniqueId(uid: String?): String {
        return if (uid == null) {
            System.currentTimeMillis().toString() + ""
        } else {
            uid + System.currentTimeMillis()
        }
    }

    fun shareWebpage(@ShareType shareType: Int, bitmap: Bitmap?, title: String?, description: String?, webpageUrl: String?) {
        if (!checkWxInstalled()) {
            return
        }
        val webpage = WXWebpageObject()
        webpage.webpageUrl = webpageUrl
        // 用WXWebpageObject初始化WXMediaMessage
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        // A null bitmap throws NullPointerException, but only after WeChat is known to be
        // installed.
        if (bitmap == null) {
            throw NullPointerException()
        }
        msg.thumbData = BitmapUtil.bitmapToByteArray(bitmap, 32, true)
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        // Any value other than 1, such as 2 or 0, goes to the timeline.
        req.scene = if (shareType == ShareType.SHARE_TYPE_SESSION) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        api.sendReq(req)
    }

    /**
     * On a missing app, an Activity context gets a dialog with one dismiss button and any other
     * context gets a long toast, and false is returned.
     */
    fun checkWxInstalled(): Boolean {
        if (!api.isWXAppInstalled()) {
            if (context is Activity) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle("手机未安装微信")
                builder.setPositiveButton("知道了", null)
                builder.show()
            } else {
                Toast.makeText(context, "手机未安装微信", Toast.LENGTH_LONG).show()
            }
            return false
        }
        return true
    }

    // ###############小程序分享
    fun shareMiniProgram(bean: ActionWechatShareSmallBean) {
        if (!checkWxInstalled()) {
            return
        }
        // 初始化一个WXMiniProgramObject
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = bean.webPageUrl // 兼低版本微信
        miniProgramObj.miniprogramType = bean.shareType
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"
        miniProgramObj.path = bean.path //小程序页面路径

        val msg = WXMediaMessage(miniProgramObj)
        msg.title = bean.title
        msg.description = bean.desc
        var baos: ByteArrayOutputStream? = null
        // Without hdImage no thumbData is set at all.
        if (bean.hdImage != null) {
            val hdImage = bean.hdImage ?: throw NullPointerException()
            val bitmap = BitmapUtil.getBitmap(hdImage, 128)
            // 将缩略图bitmap转为字节数组
            baos = ByteArrayOutputStream()
            // JPEG at quality 60; the bitmap is recycled right away because only the bytes are
            // needed.
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 60, baos)
            bitmap.recycle()
            msg.thumbData = baos.toByteArray()
        }
        // Close failures are swallowed, since the bytes were already copied out.
        if (baos != null) {
            try {
                baos.close()
            } catch (e: Exception) {
            }
        }
        val req = SendMessageToWX.Req()
        req.transaction = buildUniqueId("webpage")
        req.message = msg
        // Scene is fixed at the chat session whatever bean.scene holds.
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }

    /**
     * Invoked by WXEntryActivity with WeChat's response to a request.
     */
    interface ShareCallback {
        fun onResp(baseResp: BaseResp)
    }

    companion object {
        @Volatile
        @JvmStatic
        var instance: WXShareUtils? = null
            private set

        /**
         * Double-checked locking on the volatile field creates one instance; later calls ignore
         * their context and id and return the existing one.
         */
        @JvmStatic
        fun getOrCreate(context: Context, id: String): WXShareUtils? {
            if (instance == null) {
                synchronized(WXShareUtils::class.java) {
                    if (instance == null) {
                        instance = WXShareUtils(context.applicationContext, id)
                    }
                }
            }
            return instance
        }
    }

    init {
        api.registerApp(id)
    }
}
