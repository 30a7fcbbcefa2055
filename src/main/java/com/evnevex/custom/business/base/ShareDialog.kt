package com.evnevex.custom.business.base

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseDialogFragment
import com.garravex.wxshare.WXShareUtils
import java.io.Serializable

/**
 * 分享到微信、微博: a web page (title, content, url) to a WeChat chat or the timeline, or to Weibo
 * through the system share sheet.
 */
class ShareDialog : BaseDialogFragment() {

    class Params : Serializable {
        var type: String? = null
        var title: String? = null
        var content: String? = null
        var img: String? = null
        var url: String? = null
        var callback: String? = null
    }

    @JvmField
    var sinaLayout: LinearLayout? = null

    private var params: Params? = null

    // The host given to newInstance; a share run without showing the dialog has no context of its own.
    private var hostContext: Context? = null

    override fun getResource(): Int = R.layout.dialog_share

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        params = (savedInstanceState ?: arguments)?.getSerializable(KEY_PARAMS) as Params?
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_PARAMS, params)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.wx_friend_layout -> shareWxFriend()
            R.id.wx_quan_layout -> shareWxQuan()
            R.id.wb_sina_layout -> shareSina()
        }
        dismiss()
    }

    fun onClickClose() {
        dismiss()
    }

    fun shareWxFriend() {
        shareWx(SHARE_TYPE_SESSION)
    }

    fun shareWxQuan() {
        shareWx(SHARE_TYPE_TIMELINE)
    }

    fun shareSina() {
        val context = hostContext ?: requireContext()
        val text = listOfNotNull(params?.title, params?.url).joinToString(" ")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, "分享到微博").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun shareWx(shareType: Int) {
        val context = hostContext ?: requireContext()
        // The app icon is the thumb of the shared page.
        val thumb = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
        WXShareUtils.getOrCreate(context, WX_APP_ID)!!
            .shareWebpage(shareType, thumb, params?.title, params?.content, params?.url)
    }

    companion object {
        private const val KEY_PARAMS = "params_data"
        private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
        private const val SHARE_TYPE_SESSION = 1
        private const val SHARE_TYPE_TIMELINE = 2

        /** A new URI built from the one to share, parts kept as given; null or empty stays as it is. */
        @JvmStatic
        fun buildNewUri(uri: String?): String? =
            if (uri.isNullOrEmpty()) uri else Uri.parse(uri).buildUpon().build().toString()

        @JvmStatic
        @JvmOverloads
        fun newInstance(params: Params?, context: Context? = null): ShareDialog {
            return ShareDialog().apply {
                arguments = Bundle().apply { putSerializable(KEY_PARAMS, params) }
                this.params = params
                hostContext = context
            }
        }
    }
}
