// Stand-in for the JPush SDK's message receiver base (Jiguang push; not served): the SDK's service
// broadcasts a custom message to the app with the action RECEIVER_MESSAGE and its text in the extra
// "message"; onReceive hands it to onMessage. No push server sends one here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.jpush.android.intent.RECEIVER_MESSAGE".equals(intent.getAction())) {
            CustomMessage message = new CustomMessage();
            message.message = intent.getStringExtra("message");
            onMessage(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage message) {
    }
}
