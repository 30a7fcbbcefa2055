package com.garravex.mobile.widget.pay;

/**
 * The WeChat app id that WXPayEntryActivity answers for; the payment module sets it before it
 * starts a WeChat payment.
 */
public final class WxConfig {

    public static String appId;

    private WxConfig() {
    }
}
