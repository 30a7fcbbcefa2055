/*
 * Receives an Alipay redirect intent, on first creation or when redelivered to a running instance.
 * It posts the intent's data URI as a string on the DataBus channel "event_alipay_result" and then
 * closes itself.
 */
package com.evnevex.custom.alipay

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alipay.mobile.framework.app.ui.BaseActivity
import com.cyverix.devkit.utils.DataBus

class AlipayCallbackActivity:BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handleResult(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleResult(intent)
    }

    private fun handleResult(intent: Intent?) {
        try {
            if (intent != null) {
                val uri: Uri? = intent.data
                // A null data URI is still posted, as the text "null", because Kotlin's toString
                // on a null receiver returns that text.
                DataBus.with<String>("event_alipay_result", false).postValue(uri.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after any caught exception too, so the activity does not stay open once handled.
        finish()
    }
}
