/*
 * Hosts a WebView inside a Fragment and routes its page events, titles, long clicks, permission
 * prompts and file uploads to the host through listener interfaces. onCreateView builds a fresh
 * WebView with the client objects declared below and stacks a thin progress bar over it. URLs
 * requested before the view exists are held and loaded in onActivityCreated. Upload requests store
 * the page's callback, which is later answered from the camera, the system picker or the
 * permission result. onDestroyView tears the WebView down and drops most listeners, after which
 * calls that use mWebView with !! will throw.
 */
package com.evnevex.custom.base.web

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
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

class LongClickWebView : Fragment() {

    /**
     * Left non-private so the WebViewClient object can reach it; it is attached to the view only
     * after a page finishes loading.
     */
    internal var onWebViewLongClickListener: OnWebView2LongClickListener? = null
    // 监听长按事件
    interface OnWebView2LongClickListener {
        fun onLongClick(webView: WebView)
    }

    private var onWebviewCreatedListener: OnWebviewCreatedListener? = null
    // 监听WebView创建
    interface OnWebviewCreatedListener {
        fun onWebviewCreated(webView: WebView?)
    }

    private var onShouldOverrideUrlLoadingListener: OnShouldOverrideUrlLoadingListener? = null
    /**
     * 监听应用内跳转
     */
    interface OnShouldOverrideUrlLoadingListener {
        /**
         * 如果返回true，表示拦截到处理，不在本页跳转
         */
        fun onShouldOverrideUrlLoading(webView: WebView, url: String): Boolean
    }

    private var onChangeTitleListener: OnChangeTitleListener? = null

    interface OnChangeTitleListener {
        fun onChangeTitle(title: String)
    }

    private val EVENT_TYPE_LOAD = 1
    private val EVENT_TYPE_RELOAD = 2

    private var lastEventType = 0
    /**
     * URL asked for while mWebView was still null; an empty string means nothing is pending.
     */
    private var noLoadUrl: String? = null
    /**
     * Last URL passed to loadUrl with a live WebView, reused by updatePage for a load event.
     */
    private var currentUrl: String? = null
    private lateinit var binding: ViewHbcWebBinding

    private var progressBar: ProgressBar? = null

    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    private val fileChooserRequestCode = 100
    private val fileCameraRequestCode = 200
    private var currentPhotoPath: String? = null

    /**
     * Keeps the Java-facing getter named getmWebView so Java callers see that exact name.
     */
    @get:JvmName("getmWebView")
    var mWebView: ScrollWebView? = null
        private set

    /**
     * The container is emptied first so only the new WebView and its progress bar occupy it, in
     * that order, which draws the bar on top.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ViewHbcWebBinding.inflate(inflater, container, false)
        binding.hbcWebviewContainerLayout.removeAllViews()

        mWebView = getNewWebview()

        binding.hbcWebviewContainerLayout.addView(mWebView)

        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 100
        }
        // The bar spans the full width and is 4 dp tall in FrameLayout parameters.
        binding.hbcWebviewContainerLayout.addView(progressBar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(4)))

        // Any listener set before the view existed is told now; setOnWebviewCreatedListener covers
        // the reverse order.
        onWebviewCreatedListener?.onWebviewCreated(mWebView!!)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Replays a URL that loadUrl stored because it was called before onCreateView.
        if (mWebView != null && !TextUtils.isEmpty(noLoadUrl)) {
            loadUrl(noLoadUrl!!)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mWebView != null) {
            mWebView!!.onResume()
            // Runs with the stored lastEventType, then resets it so the same action does not
            // repeat on the next resume.
            updatePage(lastEventType)
            lastEventType = 0
        }
    }

    override fun onPause() {
        super.onPause()
        // The WebView is paused only when the arguments carry KEY_VM_SMALL as true, which
        // newInstance sets by default.
        if (mWebView != null && arguments != null && requireArguments().getBoolean(KEY_VM_SMALL)) {
            mWebView!!.onPause()
        }
    }

    override fun onDestroyView() {
        onDestroyWebView()
        super.onDestroyView()
    }

    /**
     * The container is emptied before the WebView is destroyed, so no destroyed view stays
     * attached. The title, URL-override and created listeners are dropped;
     * onWebViewLongClickListener is kept.
     */
    private fun onDestroyWebView() {
        binding.hbcWebviewContainerLayout.removeAllViews()
        mWebView?.apply {
            removeAllViews()
            destroy()
            mWebView = null
        }
        onChangeTitleListener?.let {
            onChangeTitleListener = null
        }
        onShouldOverrideUrlLoadingListener?.let {
            onShouldOverrideUrlLoadingListener = null
        }
        onWebviewCreatedListener?.let {
            onWebviewCreatedListener = null
        }
    }

    /**
     * Registers the object under the name "javaObj".
     */
    fun setJavascriptInterface(`object`: Any) {
        setJavascriptInterface(`object`, "javaObj")
    }

    /**
     * Removing the name first means registering again under the same name replaces the old object;
     * with no WebView the call does nothing.
     */
    fun setJavascriptInterface(`object`: Any, agentName: String) {
        this.mWebView?.apply {
            this.removeJavascriptInterface(agentName)
            this.addJavascriptInterface(`object`, agentName)
        }

    }

    private fun updatePage(type: Int) {
        when (type) {
            // Uses !! on currentUrl, so this branch needs a URL to have been loaded before.
            EVENT_TYPE_LOAD -> loadUrl(currentUrl!!)
            EVENT_TYPE_RELOAD -> mWebView?.reload()
        }
    }

    /**
     * Every load goes out with the extra header "hbcsource" set to "app". Resetting noLoadUrl to
     * "" stops onActivityCreated from loading a stale pending URL.
     */
    fun loadUrl(url: String) {
        if (mWebView == null) {
            noLoadUrl = url
        } else {
            noLoadUrl = ""
            currentUrl = url
            val extraHeaders: MutableMap<String, String> = HashMap()
            extraHeaders["hbcsource"] = "app"
            mWebView!!.loadUrl(url, extraHeaders)
        }
    }

    fun reload() {
        mWebView!!.reload()
    }

    /**
     * Returns true only when the back key was used to step back in the WebView history, so the
     * caller knows the key was consumed.
     */
    fun onKeyUp(keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null) {
            if (mWebView!!.canGoBack()) {
                mWebView!!.goBack()
                return true
            }
        }
        return false
    }

    fun canGoBack(): Boolean {
        return mWebView?.canGoBack() ?: false
    }

    fun goBack() {
        mWebView?.goBack()
    }

    fun setOnChangeTitleListener(onChangeTitleListener: OnChangeTitleListener?) {
        this.onChangeTitleListener = onChangeTitleListener
    }

    /**
     * Fires at once when the WebView already exists, so the listener is told whatever the order of
     * this call and onCreateView.
     */
    fun setOnWebviewCreatedListener(onWebviewCreatedListener: OnWebviewCreatedListener) {
        this.onWebviewCreatedListener = onWebviewCreatedListener
        mWebView?.let { onWebviewCreatedListener.onWebviewCreated(it) }
    }

    fun setOnWebView2LongClickListener(onWebView2LongClickListener: OnWebView2LongClickListener) {
        onWebViewLongClickListener = onWebView2LongClickListener
    }

    // 创建新的WebView并设置客户端
    private fun getNewWebview(): ScrollWebView {
        // Built from the application context, not the fragment's activity.
        val webView = WebViewWrapper(ApplicationBase.appContext)
        webView.setWebViewClient(webViewClient)
        webView.setWebChromeClient(webChromeClient)
        return webView
    }

    /**
     * Handles page permission prompts, loading progress, titles and file chooser requests.
     */
    private var webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest) {
            val resources = request.resources ?: return
            // Audio is checked before video, so a request for both asks about and grants only the
            // microphone.
            if (resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                confirmPermissionRequest(request, PermissionRequest.RESOURCE_AUDIO_CAPTURE, "microphone")
            } else if (resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                confirmPermissionRequest(request, PermissionRequest.RESOURCE_VIDEO_CAPTURE, "camera")
            } else {
                super.onPermissionRequest(request)
            }
        }

        // Without a context the request is denied at once; otherwise a dialog grants only the
        // given resource, and a cancelled dialog counts as a denial.
        private fun confirmPermissionRequest(request: PermissionRequest, resource: String, deviceName: String) {
            val ctx = context
            if (ctx == null) {
                request.deny()
                return
            }
            val builder = AlertDialog.Builder(ctx)
            builder.setTitle("Permission Request")
            builder.setMessage("${request.origin} wants to use the $deviceName.")
            builder.setPositiveButton("allow") { dialogInterface: DialogInterface?, i: Int -> request.grant(arrayOf(resource)) }
            builder.setNegativeButton("deny") { dialogInterface: DialogInterface?, i: Int -> request.deny() }
            builder.setOnCancelListener { request.deny() }
            val dialog = builder.create()
            dialog.show()
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // The tracking hook receives every progress value before the default handling and the
            // bar update.
            TrackInstrument.onProgressChanged(view, newProgress)
            super.onProgressChanged(view, newProgress)
            progressBar?.progress = newProgress
            // The bar is hidden at 100; onPageStarted shows it again for the next page.
            if (newProgress == 100) {
                progressBar?.visibility = View.GONE
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String) {
            super.onReceivedTitle(view, title)
            if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                //标题
                onChangeTitleListener?.onChangeTitle(title)
            }
        }

        // Returning true means the page waits for fileChooserCallback to be answered. Every path
        // below either starts the camera or picker or calls it with null and clears it.
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams): Boolean {
            fileChooserCallback = filePathCallback
            if ((fileChooserParams.isCaptureEnabled)) {
                checkCameraPermission()
            } else {
                val intent = fileChooserParams.createIntent()
                startActivityForResult(intent, fileChooserRequestCode)
            }
            return true
        }

    }

    /**
     * Decides which navigations leave the WebView, reports titles and long clicks, and handles
     * render process loss and certificate errors.
     */
    private var webViewClient: WebViewClient = object : WebViewClient() {
        // On newer Android versions this runs through the request-based overload below, whose
        // default passes the URL string here.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            //如果url是空的，就不跳转
            if (TextUtils.isEmpty(url)) {
                return false
            }
            //给app留个口子，如果需要app自己处理就处理
            if (onShouldOverrideUrlLoadingListener != null && onShouldOverrideUrlLoadingListener!!.onShouldOverrideUrlLoading(view, url)) {
                return true
            }
            try {
                val userAgent = view.settings.userAgentString
                // The suffix is appended only when missing, so repeated navigations do not stack
                // it.
                if (!userAgent.endsWith("HBC-CAPP")) {
                    view.settings.userAgentString = userAgent + "HBC-CAPP"
                }
                // Web URLs are reloaded through the fragment's loadUrl, which adds the extra
                // header and records currentUrl; true stops the WebView's own load.
                if (url.startsWith("http:")
                        || url.startsWith("https:")) {
                    this@LongClickWebView.loadUrl(url)
                    return true
                }
                if (url.contains("tel://") || url.startsWith("tel:")) { //拨打电话
                    val index = url.lastIndexOf("/")
                    val tel = if (index >= 0) url.substring(index + 1) else url.substringAfter("tel:")
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel"))
                    startActivity(intent)
                    return true
                }
            } catch (e: Exception) {
                // On an exception a tel URL is still reported as handled, while any other URL is
                // left to the WebView.
                return url.contains("tel://") || url.startsWith("tel:")
            }
            // Other schemes return false, so the WebView tries to load them itself.
            return false
        }

        // Logs the request URL, then the default implementation forwards to the string overload
        // above.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            println("request"+request?.url)
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (!TextUtils.isEmpty(view.title)) {
                //标题
                if (!view.title!!.startsWith("http")) {
                    onChangeTitleListener?.onChangeTitle(view.title!!)
                }
            }

            // The long-click handler is installed after each finished page and returns true, so
            // the view's default long-press handling is skipped.
            view.setOnLongClickListener {
                onWebViewLongClickListener?.onLongClick(view)
                true
            }
        }

        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            // If the render process was ended without crashing, the WebView is torn down and true
            // reports it handled; after a crash false is returned.
            if (!detail.didCrash()) {
                onDestroyWebView()
                return true
            }
            return false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar?.visibility = View.VISIBLE
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // Both buttons cancel the handler, so a page with a certificate error is never loaded;
            // the message only changes with the primary error type.
            val builder = AlertDialog.Builder(requireContext())
            var message = "SSL Certificate error."
            when (error.primaryError) {
                SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
                SslError.SSL_EXPIRED -> message = "The certificate has expired."
                SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."

                SslError.SSL_DATE_INVALID -> message = "The date of the certificate is invalid"
                else -> message = "A generic error occurred"
            }
            message += " The page will not be loaded."

            builder.setTitle("SSL Certificate Error")
            builder.setMessage(message)
            builder.setPositiveButton("ok") { dialogInterface: DialogInterface?, i: Int -> handler.cancel() }
            builder.setNegativeButton("cancel") { dialogInterface: DialogInterface?, i: Int -> handler.cancel() }
            val dialog = builder.create()
            dialog.show()
        }


    }

    /**
     * Request code 2 ties the permission result to onRequestPermissionsResult, which resumes the
     * capture or answers the page with null.
     */
    private fun checkCameraPermission() {
        if (!PermissionHelper.checkPermission(Manifest.permission.CAMERA)) {
            PermissionHelper.requirePermission(
                    this,
                    2,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            )
        } else {
            dispatchTakePictureIntent()
        }
    }

    /**
     * The camera permission is checked again instead of reading grantResults; when it is missing
     * the pending upload is answered with null.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2) {
            if (PermissionHelper.checkPermission(Manifest.permission.CAMERA)) {
                dispatchTakePictureIntent()
            } else {
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null
            }
        }
    }

    /**
     * The photo file is created first so the camera app can write to it through the FileProvider
     * Uri. If no camera app resolves or the file cannot be created, the upload is answered with
     * null.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(context?.packageManager!!) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {

            }
            if (photoFile != null) {
                val photoURI = FileProvider.getUriForFile(requireContext(),
                        context?.packageName
                                .toString() + ".fileprovider", photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, fileCameraRequestCode)
                return
            }
        }
        fileChooserCallback?.onReceiveValue(null)
        fileChooserCallback = null
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // createTempFile adds random characters between this prefix and ".jpg", so names stay
        // unique within the same millisecond.
        val imageFileName = "JPEG_" + System.currentTimeMillis() + "_"
        val storageDir = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        )
        // Saved so onActivityResult can build the result Uri once the camera returns.
        currentPhotoPath = imageFile.absolutePath
        return imageFile
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes answer and clear fileChooserCallback on success or failure, so a
        // later chooser gets its own callback.
        if (requestCode == fileChooserRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                var results: Array<Uri>? = null
                if (data != null) {
                    // parseResult can yield null, which is passed on as no file chosen.
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                }
                fileChooserCallback?.onReceiveValue(results)
                fileChooserCallback = null
            } else {
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null
            }
        } else if (requestCode == fileCameraRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Returns the file written through EXTRA_OUTPUT as a file Uri built from the saved
                // path.
                val uri = Uri.fromFile(File(currentPhotoPath))
                fileChooserCallback?.onReceiveValue(arrayOf(uri))
                fileChooserCallback = null
            } else {
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null
            }
        }
    }

    companion object {

        const val KEY_VM_SMALL = "key_vm_small"

        @JvmStatic
        @JvmOverloads
        fun newInstance(isSmallVm: Boolean = true): LongClickWebView {
            val fragment = LongClickWebView()
            val bundle = Bundle()
            bundle.putBoolean(KEY_VM_SMALL, isSmallVm)
            fragment.arguments = bundle
            return fragment
        }
    }

}
