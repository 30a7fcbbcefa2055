// Stand-in for the Alibaba Cloud RUM SDK's TrackInstrument (an analytics SDK that no registry
// serves). Its Gradle plugin weaves these calls into the bytecode; here they record nothing and hand
// back what they are given, so the app's own behaviour is unchanged.
package com.alibabacloud.rum.android.sdk.track

import android.app.Application
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import java.net.URLConnection
import okhttp3.OkHttpClient

object TrackInstrument {
    @JvmStatic
    fun startApp(application: Application) {}

    @JvmStatic
    fun trackOkHttpBuilder(builder: OkHttpClient.Builder): OkHttpClient = builder.build()

    @JvmStatic
    fun trackHttpUrlConnection(connection: URLConnection): URLConnection = connection

    @JvmStatic
    fun trackViewOnClick(view: View?) {}

    @JvmStatic
    fun trackViewOnClick(owner: Class<*>?, view: View?) {}

    @JvmStatic
    fun trackViewOnTouch(view: View?, event: MotionEvent?) {}

    @JvmStatic
    fun trackDialog(dialog: DialogInterface?, which: Int) {}

    @JvmStatic
    fun trackListView(parent: AdapterView<*>?, view: View?, position: Int) {}

    @JvmStatic
    fun onProgressChanged(view: WebView?, progress: Int) {}
}
