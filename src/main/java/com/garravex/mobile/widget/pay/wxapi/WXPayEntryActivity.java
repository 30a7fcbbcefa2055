/*
 * Receives WeChat SDK callbacks. The API is created with the configured app id, and each incoming
 * intent is handed to it, which calls back onReq or onResp. Pay responses become an app broadcast
 * and close the activity.
 */
package com.garravex.mobile.widget.pay.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.garravex.mobile.widget.pay.WxConfig;

/**
 * description: 微信api 入口
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public IWXAPI wxApi;
    public boolean paySuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, WxConfig.appId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the latest one, then handles it
        // just as onCreate does.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: pay command response
        if (resp.getType() == 5) {
            // Error code 0 counts as success. The result is broadcast under action_pay_result with
            // an empty key_pay_ext, and any other response type leaves the activity open.
            paySuccess = (resp.errCode == 0);
            Intent intent = new Intent("action_pay_result");
            intent.putExtra("key_result", paySuccess);
            intent.putExtra("key_pay_ext", "");
            sendBroadcast(intent);
            finish();
        }
    }
}
