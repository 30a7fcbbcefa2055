/*
 * Handles incoming push messages, click reports, push token registration and identifier upload.
 * onPushReceive parses the raw JSON into a PushBean and then either posts an in-app event or shows
 * a system notification. It logs receipt when the message has an action. A tap on the notification
 * opens MainActivity through the intent built by getIntent, which carries the raw message unless
 * ApplicationBase.swtichStatus is 1. Network calls go through NetManager with
 * Transformer.setDefault and ignore their results or only log them. Analytics calls are wrapped in
 * try blocks so their exceptions do not reach the caller.
 */
package com.evnevex.custom.core.utils

import com.cyverix.devkit.utils.HLog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import com.garravex.mobile.uuid.CCUid

import cn.jpush.android.api.JPushInterface

import com.evnevex.custom.R
import com.evnevex.custom.business.home.MainActivity
import com.evnevex.custom.composite.event.PushPromptEvent
import com.evnevex.custom.core.application.ApplicationBase
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.api.IVersionService
import com.evnevex.custom.core.data.api.params.PushClickParams
import com.evnevex.custom.core.data.bean.PushBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.jar.JsonUtils
import com.umeng.commonsdk.UMConfigure

import org.json.JSONObject

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

object PushUtils {

    private fun getIntent(context: Context, pushMessage: String?): Intent {
        val intent = Intent(context, MainActivity::class.java)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // CLEAR_TOP removes any activities above an existing MainActivity in its task instead of
        // stacking a new copy over them.
        intent.flags =
            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (ApplicationBase.swtichStatus != 1) {
            intent.putExtra("pushMessage", pushMessage)
        }
        return intent
    }

    @JvmStatic
    fun onPushReceive(content: String) {
        // A message that does not parse gives null and is dropped, with no notification and no
        // log.
        JsonUtils.fromJson<PushBean>(content, PushBean::class.java)?.let { pushBean ->
            when (pushBean.contentType) {
                "hbc_order_prompt" -> {
                    EventBus.getDefault().post(PushPromptEvent(pushBean))
                }
                else -> {
                    showNotification(pushBean.title, pushBean.contentText, content)
                }
            }
            // Receipt is logged only for messages that carry an action; the event or notification
            // above has already been handled either way.
            pushBean.action ?: return
            try {
                val jsonObject = JSONObject()
                jsonObject.put("hbcPushId", pushBean.pushId)
                // The token field is filled with PhoneInfo.iMEI, the CCUid value, in both the
                // receive and the click logs.
                jsonObject.put("hbcPushToken", PhoneInfo.iMEI)
                jsonObject.put("hbcReceiveTime", System.currentTimeMillis())
                jsonObject.put("hbcPushTitle", pushBean.title)
                jsonObject.put("hbcPushContent", pushBean.contentText)
                StatisticUtils.eventOfAliLog("hbcReceivePush", jsonObject)
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun pushClick(pushId: String?) {
        // The server report is asynchronous and its outcome is only logged. The local analytics
        // below run right away, whether or not the report succeeds.
        NetManager.of(IVersionService::class.java).netPushClick(PushClickParams(pushId, UserLocal.getUserId()))
            .compose(Transformer.setDefault())
            .subscribe(Consumer<Any> {
                HLog.d("SUCCESS：Push点击汇报，PushId$pushId")
            }, Consumer<Throwable> { throwable: Throwable ->
                HLog.d("ERROR：Push点击汇报，PushId$pushId,ERROR:${throwable.message}")
            })
        try {
            val jsonObject = JSONObject()
            jsonObject.put("hbcPushId", pushId)
            jsonObject.put("hbcPushToken", PhoneInfo.iMEI)
            jsonObject.put("hbcClickTime", System.currentTimeMillis())
            StatisticUtils.eventOfAliLog("hbcClickPush", jsonObject)

            // The click is recorded in three places: the Ali log event, an Avro record keyed by
            // pushId, and SensorsUtils.
            StatisticUtils.trackAvro(JSONObject()
                .apply {
                    put("pushId", pushId)
                }, AvroBean("click", "push", "Component", "", ""))

            SensorsUtils.clickPush(pushId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun pushRegister(pushGateway: Int, pushToken: String?) {

        // Registers only for gateway values 1 to 5 inclusive with a non-empty token, so gateway 0
        // or 6 is ignored. A logged-out user is also skipped, and the response and any error are
        // discarded.
        if (1 <= pushGateway && 5 >= pushGateway && !TextUtils.isEmpty(pushToken)) {
            if (UserLocal.isLogin()) {
                NetManager.of(IVersionService::class.java).netPushDevice(UserLocal.getAccessKey(),
                    "com.evnevex.custom",
                    "8.8.5",
                    CCUid.getInstance().uid,
                    Build.VERSION.RELEASE,
                    pushGateway,
                    pushToken,
                    UserLocal.getUserId())
                    .compose(Transformer.setDefault())
                    .subscribe(Consumer { o: Any? ->

                    }, Consumer<Throwable> { e ->

                    })
            }
        }

    }


    /**
     * 更新id到服务端
     */
    @JvmStatic
    fun updateUniqueId() {
        // Sends the UMID, the JPush registration id, an empty field, the Android id and the
        // telephony IMEI. The last two may be "" and "0" because of the fallbacks in PhoneInfo.
        // Success and error are both discarded.
        NetManager.of(IVersionService::class.java).netUpdateUnique(UMConfigure.getUMIDString(MyApplication.getAppContext()), JPushInterface.getRegistrationID(MyApplication.getAppContext()), "", PhoneInfo.androidId, PhoneInfo.iMEIOld).compose(Transformer.setDefault()).subscribe(Consumer { o: Any? -> }, Consumer<Throwable> { throwable: Throwable? -> })
    }

    /**
     * @param pushTitle   标题
     * @param pushContent 内容
     */
    fun showNotification(pushTitle: String?, pushContent: String?, content: String) {
        val manager = MyApplication.getAppContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder: Notification.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a duplicate, so calling this
            // for every notification leaves a single channel.
            val channel = NotificationChannel(
                "push_channel_id",
                "push_channel_name",
                NotificationManager.IMPORTANCE_HIGH
            )
            manager.createNotificationChannel(channel)
            builder = Notification.Builder(MyApplication.getAppContext(), "push_channel_id")
        } else {
            builder = Notification.Builder(MyApplication.getAppContext())
        }
        builder.setContentTitle(pushTitle)
        builder.setContentText(pushContent)
        builder.setWhen(System.currentTimeMillis())
        builder.setPriority(Notification.PRIORITY_MAX)
        builder.setOngoing(false)
        builder.setDefaults(-0x1)
        // The pattern alternates wait and vibrate times in milliseconds: wait 300, vibrate 100,
        // wait 300, vibrate 100.
        val vibrate = longArrayOf(300, 100, 300, 100)
        builder.setVibrate(vibrate)

        builder.setSmallIcon(R.mipmap.small_icon)
        builder.setAutoCancel(true)
        // The low 32 bits of the clock serve as both the request code and the notification id.
        // Notifications posted in different milliseconds therefore get separate PendingIntents and
        // do not replace each other. The value can be negative.
        val notifyId = System.currentTimeMillis().toInt()
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code before
        // creating this one, so the tap always delivers this message's content.
        val pendingIntent = PendingIntent.getActivity(
            MyApplication.getAppContext(), notifyId, getIntent(
                MyApplication.getAppContext(), content
            ), PendingIntent.FLAG_CANCEL_CURRENT
        )
        builder.setContentIntent(pendingIntent)
        val notification = Notification.BigTextStyle(builder).build()
        // Assigning flags replaces any flags the builder set, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL
        manager.notify(notifyId, notification)
    }

}
