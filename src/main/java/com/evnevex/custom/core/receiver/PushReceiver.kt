/*
 * Handles broadcasts for two push actions, message delivery and push id delivery, reading their
 * extras and posting the work to the main looper, where PushUtils processes the content or
 * registers the id. Other actions are only logged.
 */
package com.evnevex.custom.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.garravex.mobile.push.rom.RomType
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.PushUtils

class PushReceiver : BroadcastReceiver() {

    private fun dispatchPushMessage(pushContent: String?, pushType: Int) {
        HLog.d("push type：$pushType push result：$pushContent")
        Handler(Looper.getMainLooper()).post {
            try {
                // A null content makes the !! throw inside this try, so it is only logged.
                PushUtils.onPushReceive(pushContent!!)
            } catch (e: Exception) {
                HLog.e("Error dispatchPushMessage", e)
            }
        }
    }

    private fun postPushId(context: Context, pushId: String?, pushType: Int) {
        Handler(Looper.getMainLooper()).post {
            // Type 0, also the default when the extra is absent, registers with the fixed value 4;
            // other types use RomType's value for this device.
            if (pushType == 0) {
                PushUtils.pushRegister(4, pushId)
            } else {
                PushUtils.pushRegister(RomType.getNumByDeviceType(context), pushId)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        HLog.i("push receive callback!")
        // Exceptions while reading extras are logged here; the posted work runs later, outside
        // this try.
        try {
            when (intent.action) {
                "com.garravex.mobile.push.msg.action" -> {
                    val pushType = intent.getIntExtra("key_push_type", 0)
                    intent.getStringExtra("key_push_title")
                    val content = intent.getStringExtra("key_push_content")
                    dispatchPushMessage(content, pushType)
                }

                "com.garravex.mobile.push.id.action" -> {
                    val pushType = intent.getIntExtra("key_push_type", 0)
                    val pushId = intent.getStringExtra("key_push_id")
                    postPushId(context, pushId, pushType)
                    HLog.i("push init callback , pushType:$pushType push Id:$pushId")
                }

                else -> {
                    HLog.i("unsupport push info!")
                }
            }
        } catch (e: Exception) {
            HLog.e(e.message)
        }
    }
}
