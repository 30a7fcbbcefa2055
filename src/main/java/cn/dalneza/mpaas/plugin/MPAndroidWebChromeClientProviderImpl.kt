/*
 * Gives Nebula web views a chrome client that answers H5 permission requests itself, granting
 * camera and microphone capture and nothing else.
 */
package cn.dalneza.mpaas.plugin

import android.webkit.PermissionRequest

import com.alipay.mobile.nebula.webview.APWebChromeClient
import com.alipay.mobile.nebula.webview.APWebView
import com.alipay.mobile.nebulacore.android.AndroidWebChromeClient
import com.alipay.mobile.nebulacore.android.MPAndroidWebChromeClientProvider

/**
 * 授权 H5 页面的权限请求（如摄像头）
 */
class MPAndroidWebChromeClientProviderImpl : MPAndroidWebChromeClientProvider{
    override fun generateAndroidWebChromeClient(
        webView: APWebView?,
        chromeClient: APWebChromeClient?
    ): AndroidWebChromeClient {
        return object : AndroidWebChromeClient(webView, chromeClient){
            override fun onPermissionRequest(request: PermissionRequest) {
                // Keeps only video and audio capture from the requested resources, so a request
                // for video capture plus MIDI is granted video capture alone.
                val granted = request.getResources()
                    .filter { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE || it == PermissionRequest.RESOURCE_AUDIO_CAPTURE }
                    .toTypedArray()
                // A request that contains neither resource is denied as a whole, so grant is never
                // called with an empty array.
                if (granted.isEmpty()) request.deny() else request.grant(granted);
                request.getOrigin()
            }

            override fun onPermissionRequestCanceled(request: PermissionRequest) {
                super.onPermissionRequestCanceled(request)
            }
        }
    }

}
