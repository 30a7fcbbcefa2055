/*
 * Hosts a web page from the launching intent, with a back button that walks page history before
 * closing. When a post bean is present, it shows the poster's nickname plus share and chat
 * controls. Sharing loads the post thumbnail through Glide into a target that hands it to
 * WXHelper. Long-pressing an image reloads it through Glide and writes it as a JPEG to the public
 * DCIM folder. A JavaScript object named hbc lets the page set the title and open Nebula apps.
 */
package com.evnevex.custom

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evnevex.custom.base.web.LongClickWebView
import com.evnevex.custom.data.api.response.HomeSubjectDetailsBean
import com.evnevex.custom.data.api.response.WaterFallBean
import com.evnevex.custom.data.bean.Module
import com.evnevex.custom.data.bean.ShareBean
import com.evnevex.custom.databinding.ActivityWebBinding
import com.evnevex.custom.widget.ShareBottomSelectSheet
import com.mpaas.nebula.adapter.api.MPNebula
import com.cyverix.devkit.base.HActivity
import com.cyverix.devkit.base.HViewModel
import com.cyverix.devkit.utils.HToast
import com.cyverix.devkit.utils.QMUIStatusBarHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WebActivity : HActivity<HViewModel, ActivityWebBinding>() {

    /**
     * One fragment per activity instance, attached into web_parent in onCreate; every URL load and
     * listener goes through it.
     */
    private val webview = LongClickWebView.newInstance(true)
    /**
     * Read by ShareWaterFallTarget when its bitmap is ready, and checked before homeSubjectBean
     * everywhere it is tested.
     */
    var waterFallBean: WaterFallBean? =null
    var homeSubjectBean: HomeSubjectDetailsBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this, Color.WHITE)
        binding.back.setOnClickListener {
            // Back pops web history first, so the activity closes only when the page has nothing
            // to go back to.
            if (webview.canGoBack()) {
                webview.goBack()
                return@setOnClickListener
            }
            finish()
        }

        // commitAllowingStateLoss attaches the fragment without throwing even if the activity
        // state was already saved.
        this.supportFragmentManager.beginTransaction().replace(
            R.id.web_parent,
            webview
        ).commitAllowingStateLoss()

        // With no extras bundle this is null, and loadUrl later receives an empty string.
        val url = intent.extras?.getString(KEY_WEB_URL, "")

        // A missing HomeSubjectDetails extra leaves this null, which hides the share and chat
        // controls unless waterFallBean is set.
        homeSubjectBean = intent.extras?.getSerializable("HomeSubjectDetails") as HomeSubjectDetailsBean?

        when {
            // Branch order decides the title: when both beans are set, the waterfall post's
            // nickname wins.
            waterFallBean != null -> {
                binding.title.text = waterFallBean!!.postNickname
                binding.shareUrl.visibility = View.VISIBLE
                binding.imLayout.visibility=View.VISIBLE
            }

            homeSubjectBean != null -> {
                binding.title.text = homeSubjectBean!!.postNickname
                binding.shareUrl.visibility = View.VISIBLE
                binding.imLayout.visibility=View.VISIBLE
            }

            else -> {
                binding.shareUrl.visibility = View.INVISIBLE
                binding.imLayout.visibility=View.INVISIBLE
            }
        }
        binding.goIm.setOnClickListener {
            val bundle = Bundle()
            val module = Module("openChat")
            bundle.putString("showTitleBar", "NO")
            bundle.putSerializable("param", module)
            // Starts the Nebula app with this id, passing the Module under param and asking for no
            // title bar.
            MPNebula.startApp("10000010", bundle)
        }
        binding.shareUrl.setOnClickListener {
            // The sheet's callback value is passed on unchanged as the Int that both share targets
            // compare with 0 and 1.
            val mList = arrayListOf<ShareBean>()
            mList.add(
                ShareBean("微信好友", R.mipmap.icon_wx))
            mList.add(
                ShareBean("朋友圈", R.mipmap.icon_pyq))
            val shareBottomSelectSheet = ShareBottomSelectSheet(this)
            shareBottomSelectSheet.apply {
                setSelectList(mList)
                setOnClickListener {
                    when {
                        waterFallBean != null -> {
                            // override(200) makes Glide size the thumbnail to 200 by 200 before
                            // the target shares it; when neither bean is set, choosing an option
                            // does nothing.
                            Glide.with(this@WebActivity)
                                .asBitmap()
                                .override(200)
                                .load(waterFallBean!!.postThumbnail)
                                .into(ShareWaterFallTarget(it,this@WebActivity,url))
                        }

                        homeSubjectBean != null -> {
                            Glide.with(this@WebActivity)
                                .asBitmap()
                                .override(200)
                                .load(homeSubjectBean!!.postThumbnail)
                                .into(ShareHomeSubjectTarget(it,this@WebActivity,url))
                        }
                    }

                }
            }
            shareBottomSelectSheet.show()

        }
        // Loading starts before the bridge exists; hbc is registered only once the fragment
        // reports its WebView, and only if that view is non-null.
        webview.loadUrl(url.orEmpty())
        webview.setOnWebviewCreatedListener(object : LongClickWebView.OnWebviewCreatedListener {
            override fun onWebviewCreated(webView: WebView?) {
                if (webView != null) {
                    webview.setJavascriptInterface(
                        JsBridge(),
                        "hbc"
                    )
                }
            }
        })
        webview.setOnWebView2LongClickListener(object : LongClickWebView.OnWebView2LongClickListener {
            override fun onLongClick(view: WebView) {
                val hitTestResult = view.hitTestResult
                // Only offer saving when an image was long-pressed
                if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    val builder = AlertDialog.Builder(this@WebActivity)
                    builder.setItems(
                        arrayOf("保存图片到本地"),
                        DialogInterface.OnClickListener { dialog, which ->
                            val webData = hitTestResult.extra
                            if (which == 0) {
                                // The reload is started from a new thread, and the bitmap then
                                // reaches saveImage through the Glide target callbacks.
                                Thread { webData2bitmap(webData!!) }.start()
                            }
                        }).show()
                }
            }
        })
    }

    /**
     * The name is SXS_ followed by the local time as yyyyMMddHHmmss and .jpg. save2Album catches
     * its own errors, so this catch only sees failures from building the name or before the call.
     */
    fun saveImage(bitmap: Bitmap) {
        try {
            save2Album(bitmap, SimpleDateFormat("'SXS_'yyyyMMddHHmmss",Locale.getDefault()).format(Date())+".jpg")
        } catch (e: Exception) {
            this.runOnUiThread { Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show() }
            e.printStackTrace()
        }
    }

    /**
     * Stores the bitmap in the MediaStore image collection under the title Title and parses the
     * returned path string as a Uri.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG,100,bytes)
        val path = MediaStore.Images.Media.insertImage(
            inContext.contentResolver,
            inImage,
            "Title",
            null
        )
        return Uri.parse(path)
    }

    /**
     * Glide delivers these callbacks on the main thread; a failed download only shows a toast and
     * saves nothing.
     */
    fun webData2bitmap(data: String){
        Glide.with(this).asBitmap().load(data).into(object : CustomTarget<Bitmap>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                HToast.show("下载失败，请检查网络")
            }
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                saveImage(resource)
            }
            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
    }

     /**
      * Writes a JPEG at quality 100 into the public DCIM root, then broadcasts a media-scan intent
      * for the file so gallery apps can list it.
      */
     private fun save2Album(bitmap: Bitmap, fileName: String) {
        val filePath = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ),fileName
        )
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(filePath)
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos)
            fos.flush()
            fos.close()
            // The success broadcast and toast run only after the write and close have completed
            // without throwing.
            this.runOnUiThread {
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(filePath)
                    )
                )
                HToast.show("保存成功")
            }
        } catch (e: Exception) {
            this.runOnUiThread { HToast.show("保存失败") }
            e.printStackTrace()
        } finally {
            try {
                // If the FileOutputStream constructor threw, fos is still null and this throws,
                // but the empty catch swallows it, as it does the repeat close after success.
                fos!!.close()
            } catch (e: Exception) {
            }
        }
    }

    private fun JsBridge(): Any {
        return object :Any(){
            @JavascriptInterface
            fun setTitle(title:String?) {
                title?.let {
                    // Bridge calls arrive off the main thread, so the title view is updated
                    // through runOnUiThread.
                    runOnUiThread {
                        binding.title.text =title
                    }
                }
            }
            @JavascriptInterface
            fun openApp(jsonObj:String){
                // For input like {"path":"p","params":{"a":"1 2","b":3}}, this builds the query
                // a=1%202&b=3& with a trailing ampersand. A missing path or params, or a
                // non-object params, makes the casts throw.
                val json = JSONObject.parseObject(jsonObj)
                val page = json.get("path") as String
                val qianbao = json.get("params") as JSONObject
                val bundle = Bundle()
                val stringBuffer = StringBuilder()
                qianbao.entries.forEach {
                    stringBuffer.append("${Uri.encode(it.key)}=${Uri.encode("${it.value}")}&")
                }
                bundle.putString("query", stringBuffer.toString())
                bundle.putString("page", page)
                bundle.putBoolean("appClearTop", false)
                bundle.putString("startMultApp", "YES")
                MPNebula.startApp("", bundle)
            }
        }
    }

    companion object {
        /**
         * A null activity still builds the intent but starts nothing; a null url ends up as an
         * empty string passed to loadUrl in onCreate.
         */
        fun start(activity: FragmentActivity?, url: String?) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra(KEY_WEB_URL, url)
            activity?.startActivity(intent)
        }
    }
}
