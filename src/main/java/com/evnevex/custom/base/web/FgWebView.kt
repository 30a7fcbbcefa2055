/*
 * Shows a web page inside a fragment. onCreateView builds a new web view and puts it in the
 * binding's container with a 4 dp progress bar; onDestroyView tears both down and drops every
 * listener. loadUrl is the entry point: a URL asked for before the view exists waits in noLoadUrl
 * until onActivityCreated loads it. The WebViewClient sends http(s) links back through loadUrl,
 * turns tel links into a dial screen and cancels on SSL errors. The WebChromeClient drives the
 * progress bar, forwards titles and handles microphone, camera and file-input requests, with
 * fileChooserCallback carried from onShowFileChooser to onActivityResult.
 */
package com.evnevex.custom.base.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.alipay.xmedia.common.biz.utils.PermissionHelper
import com.evnevex.custom.base.core.ApplicationBase
import com.evnevex.custom.databinding.ViewHbcWebBinding
import com.cyverix.devkit.utils.QMUIDisplayHelper

import java.io.File
import java.io.IOException
import java.util.HashMap

class FgWebView : Fragment() {
    companion object {
        /**
         * Codes read by updatePage on resume: 1 loads currentUrl again through loadUrl, 2 reloads
         * the current page, and anything else, including the default 0, does nothing.
         */
        private const val EVENT_TYPE_LOAD = 1
        private const val EVENT_TYPE_RELOAD = 2
        /**
         * Argument key; when true, onPause also pauses the web view.
         */
        const val KEY_VM_SMALL = "key_vm_small"

        @JvmStatic
        @JvmOverloads
        fun newInstance(isSmallVm: Boolean = true) = FgWebView().apply {
            arguments = Bundle().also {
                it.putBoolean(KEY_VM_SMALL, isSmallVm)
            }
        }
    }

    private var binding: ViewHbcWebBinding? = null

    /**
     * URL asked for while mWebView was null; onActivityCreated loads it, and loadUrl sets it to an
     * empty string once a load reaches the view.
     */
    private var noLoadUrl: String? = null

    /**
     * Last URL handed to the web view, loaded again when updatePage gets EVENT_TYPE_LOAD.
     */
    private var currentUrl: String? = null

    /**
     * Pending event that onResume replays once and then resets to 0.
     */
    private var lastEventType: Int = 0

    private var mWebView: ScrollWebView? = null

    private var progressBar : ProgressBar? = null

    private var onChangeTitleListener: OnChangeTitleListener? = null

    private var onShouldOverrideUrlLoadingListener: OnShouldOverrideUrlLoadingListener? = null

    private var onWebviewCreatedListener: OnWebviewCreatedListener? = null

    /**
     * Pending answer for the page's file input; the page waits on it, so each path that ends a
     * chooser or camera request calls it once and then nulls it.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Request codes that onActivityResult uses to tell a picked file from a camera shot.
     */
    private val fileChooserRequestCode = 100

    private val fileCameraRequestCode = 200

    /**
     * Absolute path of the temp image handed to the camera app, read back in onActivityResult.
     */
    private var currentPhotoPath: String? = null

    interface OnChangeTitleListener {
        fun onChangeTitle(title: String)
    }

    interface OnShouldOverrideUrlLoadingListener {
        fun onShouldOverrideUrlLoading(view: WebView, url: String): Boolean
    }

    interface OnWebviewCreatedListener {
        fun onWebviewCreated(view: WebView)
    }

    fun setJavascriptInterface(obj: Any?) {
        setJavascriptInterface(obj, "javaObj")
    }

    /**
     * Any object already bound to the same name is removed first, so two calls with one name leave
     * only the newer object. Nothing happens before onCreateView or after teardown, and both
     * arguments must be non-null or the !! throws.
     */
    fun setJavascriptInterface(obj: Any?, agentName: String?) {
        mWebView?.run {
            removeJavascriptInterface(agentName!!)
            addJavascriptInterface(obj!!, agentName)
        }
    }

    fun getmWebView() = mWebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewHbcWebBinding.inflate(inflater, container, false)
        // Emptied first so the container holds only this fragment's web view and progress bar.
        binding!!.hbcWebviewContainerLayout.removeAllViews()
        mWebView = getNewWebview()
        binding!!.hbcWebviewContainerLayout.addView(mWebView)
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also{
            it.max = 100
        }
        // Added after the web view so it draws on top of it, full width and 4 dp high.
        binding!!.hbcWebviewContainerLayout.addView(progressBar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(4)))
        // A listener set before the view existed is told here; setOnWebviewCreatedListener handles
        // the opposite order.
        onWebviewCreatedListener?.onWebviewCreated(mWebView!!)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 加载在WebView创建之前请求的网址
        if (null != mWebView && !TextUtils.isEmpty(noLoadUrl)) {
            loadUrl(noLoadUrl)
        }
    }

    override fun onResume() {
        super.onResume()
        if (null != mWebView) {
            mWebView!!.onResume()
            // Replays a deferred load or reload, then clears it so the next resume does not repeat
            // it.
            updatePage(lastEventType)
            lastEventType = 0
        }
    }

    override fun onPause() {
        super.onPause()
        // Only fragments created with the small flag pause their web view here; the others leave
        // it unpaused while the fragment is paused.
        if (mWebView != null && arguments?.getBoolean(KEY_VM_SMALL) == true) {
            mWebView!!.onPause()
        }
    }

    override fun onDestroyView() {
        onDestroyWebView()
        super.onDestroyView()
    }

    /**
     * Called from onDestroyView and after the render process is lost. The view leaves the
     * container before destroy, and all three listeners are dropped, so callers must set them
     * again for a new view.
     */
    private fun onDestroyWebView() {
        binding!!.hbcWebviewContainerLayout.removeAllViews()
        mWebView?.run {
            removeAllViews()
            destroy()
        }
        mWebView = null
        if (onChangeTitleListener != null) {
            onChangeTitleListener = null
        }
        if (onShouldOverrideUrlLoadingListener != null) {
            onShouldOverrideUrlLoadingListener = null
        }
        if (onWebviewCreatedListener != null) {
            onWebviewCreatedListener = null
        }
    }

    /**
     * 更新网页
     * [type] 更新类型
     */
    private fun updatePage(type: Int) {
        when (type) {
            EVENT_TYPE_LOAD ->
                loadUrl(currentUrl)
            EVENT_TYPE_RELOAD -> mWebView?.reload()
            else -> {
            }
        }
    }

    /**
     * 加载网址
     */
    fun loadUrl(url: String?) {
        // Before onCreateView the URL is only remembered; onActivityCreated loads it later.
        if (mWebView == null) {
            noLoadUrl = url
            return
        }
        // Cleared so onActivityCreated will not load the same URL a second time.
        noLoadUrl = ""
        currentUrl = url
        val extraHeaders: MutableMap<String, String> = HashMap()
        // Every load made through this method carries this header, including the http(s) links
        // that the WebViewClient routes back here.
        extraHeaders["hbcsource"] = "app"
        // Once the view exists, url must be non-null or the !! throws.
        mWebView!!.loadUrl(currentUrl!!, extraHeaders)
    }

    fun reload() {
        // Throws before onCreateView or after teardown, since mWebView is null then.
        mWebView!!.reload()
    }

    /**
     * 监听后退后网页挑出
     */
    fun onKeyUp(keyCode: Int): Boolean {
        // The back key walks the page history first. A false result tells the caller there was no
        // history left, so it can handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != mWebView) {
                if (mWebView!!.canGoBack()) {
                    mWebView!!.goBack()
                    return true
                }
            }
        }
        return false
    }

    fun canGoBack(): Boolean {
        mWebView?.run {
            return canGoBack()
        }
        return false
    }

    fun goBack() {
         mWebView?.run {
            goBack()
         }
    }

    fun setOnChangeTitleListener(onChangeTitleListener: OnChangeTitleListener?) {
        this.onChangeTitleListener = onChangeTitleListener
    }

    /**
     * If the view already exists the listener fires at once, so it runs once whichever comes
     * first, this call or onCreateView.
     */
    fun setOnWebviewCreatedListener(onWebviewCreatedListener: OnWebviewCreatedListener) {
        this.onWebviewCreatedListener = onWebviewCreatedListener
        mWebView?.run {
            onWebviewCreatedListener.onWebviewCreated(this)
        }
    }

    /**
     * 重写webview事件监听
     */
    private fun getNewWebview(): ScrollWebView {
        // Built on the application context rather than on the hosting activity.
        return WebViewWrapper(ApplicationBase.appContext).apply {
            setWebViewClient(this@FgWebView.webViewClient)
            setWebChromeClient(this@FgWebView.webChromeClient)
        }
    }

    /**
     * webviewclient事件
     */
    private var webViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (TextUtils.isEmpty(url)) return false
            // The listener gets the first say; if it returns true, nothing else here runs.
            if (null != onShouldOverrideUrlLoadingListener && onShouldOverrideUrlLoadingListener!!.onShouldOverrideUrlLoading(view, url)) {
                return true
            }
            try {
                val userAgentString = view.settings.userAgentString
                // The suffix is added only once; the endsWith check stops later clicks from
                // appending it again.
                if (!userAgentString.endsWith("HBC-CAPP")) {
                    view.settings.userAgentString = "${userAgentString}HBC-CAPP"
                }
                // http and https links are loaded by the fragment itself, so they get the extra
                // header and update currentUrl.
                return if (url.startsWith("http:") || url.startsWith("https:")) {
                    loadUrl(url)
                    true
                } else if (url.contains("tel://") || url.startsWith("tel:")) {
                    var phone = url.substring(url.lastIndexOf("/") + 1).removePrefix("tel:")
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                    startActivity(intent)
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If opening the dialer throws, a tel link is still reported as handled so the web
                // view does not try to load it; other failures return false.
                if (url.contains("tel://") || url.startsWith("tel:")) return true
            }
            return false
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            System.out.println("request" + request?.url.toString())
            // The superclass's default passes the request's URL on to the string overload above.
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Titles that begin with http are not forwarded; onReceivedTitle applies the same
            // rule.
            if (!TextUtils.isEmpty(view.title)) {
                val title = view.title
                if (!title.startsWith("http")) {
                    onChangeTitleListener?.onChangeTitle(view.title)
                }
            }
        }

        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            // After a crash, false is returned and the system then ends the app. If the renderer
            // was killed instead, the view is torn down and true keeps the app running, leaving
            // mWebView null until the next onCreateView.
            return if (detail.didCrash()) false else {
                onDestroyWebView()
                true
            }

        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Shown at each page start; onProgressChanged hides it again at 100.
            progressBar?.visibility = View.VISIBLE

            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Every SSL error cancels the load, whichever button is pressed; the dialog only tells
            // the user why.
            val builder = AlertDialog.Builder(requireContext())
            var message = "A generic error occurred"
            // Error codes not listed keep the generic message.
            when (error.primaryError) {
                SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
                SslError.SSL_EXPIRED -> message = "The certificate has expired."
                SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                SslError.SSL_DATE_INVALID -> message = "The date of the certificate is invalid"
            }
            message += " The page will not be loaded."
            builder.setTitle("SSL Certificate Error")
            builder.setMessage(message)
            builder.setPositiveButton("ok") { dialog, which -> handler.cancel() }
            builder.setNegativeButton("cancel") { dialog, which -> handler.cancel() }
            val dialog = builder.create()
            dialog.show()
        }

    }
    /**
     * 配合webviewclient
     */
    private var webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest) {
            val requestedResources = request.resources ?: return

            // Check if the permission request is for RECORD_AUDIO or VIDEO
            if (requestedResources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                // Ask the user before granting the record audio permission
                confirmPermissionRequest(request, PermissionRequest.RESOURCE_AUDIO_CAPTURE, "microphone")
                // Audio is checked first and only that one resource is granted, so a request for
                // both microphone and camera can get the microphone alone.
                return
            }

            if (requestedResources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                // Ask the user before granting the record video permission
                confirmPermissionRequest(request, PermissionRequest.RESOURCE_VIDEO_CAPTURE, "camera")
                return
            }
            // Request was not RECORD_AUDIO or VIDEO. Fall back to default functionality
            super.onPermissionRequest(request)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // TrackInstrument sees each progress value before the bar is updated.
            TrackInstrument.onProgressChanged(view, newProgress)
            super.onProgressChanged(view, newProgress)
            if (progressBar != null) {
                progressBar!!.progress = newProgress
            }
            // The bar hides only at exactly 100; a load that stops earlier leaves it showing.
            if (newProgress == 100) {
                //加载完成
                if (progressBar != null) {
                    progressBar!!.visibility = View.GONE
                }
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (!TextUtils.isEmpty(title)) {
                if (!title!!.startsWith("http")) {
                    onChangeTitleListener?.onChangeTitle(title)
                }
            }
        }

        // Returning true means the fragment now owns filePathCallback and must answer it later,
        // through checkCameraPermission, dispatchTakePictureIntent or onActivityResult.
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            fileChooserCallback = filePathCallback
            // Capture requests go to the camera; all others open the platform's chooser intent
            // built from the page's parameters.
            if (fileChooserParams!!.isCaptureEnabled) {
                checkCameraPermission()
            } else {
                val intent = fileChooserParams.createIntent()
                startActivityForResult(intent, fileChooserRequestCode)
            }
            return true
        }
    }

    private fun confirmPermissionRequest(request: PermissionRequest, resource: String, deviceName: String) {
        // With no context the dialog cannot be shown, so the request is denied at once.
        val ctx = context
        if (ctx == null) {
            request.deny()
            return
        }
        // Dismissing the dialog denies as well, so every route out of it gives the page an answer.
        AlertDialog.Builder(ctx)
            .setTitle("Permission Request")
            .setMessage("${request.origin} wants to use your $deviceName. Do you want to allow it?")
            .setPositiveButton("allow") { _, _ -> request.grant(arrayOf(resource)) }
            .setNegativeButton("deny") { _, _ -> request.deny() }
            .setOnCancelListener { request.deny() }
            .show()
    }

    private fun checkCameraPermission() {
        // Only the CAMERA check picks the branch. When it fails, permissions are requested and the
        // chooser is answered with null at once, without waiting for the result, so the page sees
        // a cancelled pick.
        if (!PermissionHelper.checkPermission(Manifest.permission.CAMERA)) {
            PermissionHelper.requirePermission(this,2, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
            fileChooserCallback?.onReceiveValue(null)
            fileChooserCallback = null
        } else {
            dispatchTakePictureIntent()
        }
    }

    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context!!.packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                // A failed file creation is ignored and ends in the null answer below.
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is the package name plus .fileprovider, and it has to match a
                // provider declared for the app or getUriForFile throws.
                val photoURI = FileProvider.getUriForFile(
                    requireContext(),
                    context?.packageName + ".fileprovider",
                    photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, fileCameraRequestCode)
                // Returns so the callback stays pending until onActivityResult gets the camera
                // result.
                return
            }
        }
        // Reached when no camera app resolves or the file could not be made; the page gets null.
        fileChooserCallback?.onReceiveValue(null)
        fileChooserCallback = null
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = System.currentTimeMillis()
        // createTempFile puts a random part between this prefix and .jpg, so two shots in the same
        // millisecond still get different files.
        val imageFileName = "JPEG_" + timeStamp + "_"
        // With no context this is null, and createTempFile then uses the default temp directory.
        val storageDir = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir      /* directory */
        )

        // Save the file path for the camera result
        currentPhotoPath = image.absolutePath
        return image
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch answers fileChooserCallback once and clears it; any other request code
        // leaves it pending.
        if (requestCode == fileChooserRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                var results: Array<Uri>? = null
                if (data != null) {
                    // parseResult runs only when data came back; an OK result with no data answers
                    // null.
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                }
                fileChooserCallback?.onReceiveValue(results)
                fileChooserCallback = null
                return
            } else {
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null
                return
            }
        } else if (requestCode == fileCameraRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera app wrote into the file from createImageFile, so the page gets a file
                // Uri for that path rather than the content Uri handed to the camera.
                val results = Uri.fromFile(File(currentPhotoPath!!))
                fileChooserCallback?.onReceiveValue(arrayOf(results))
                fileChooserCallback = null
                return
            } else {
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null
            }
        }
    }


}
