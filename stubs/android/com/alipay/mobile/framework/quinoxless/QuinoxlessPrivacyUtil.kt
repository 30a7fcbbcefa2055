// Minimal stand-in for mPaaS Quinoxless's privacy helper (mPaaS is not served): the user's
// agreement is stored in SharedPreferences, and agreeing broadcasts ACTION_PRIVACY_AGREED inside
// the app so that the Application can finish the mPaaS start.
package com.alipay.mobile.framework.quinoxless

import android.content.Context
import android.content.Intent

object QuinoxlessPrivacyUtil {
    const val ACTION_PRIVACY_AGREED = "com.alipay.mobile.framework.quinoxless.PRIVACY_AGREED"
    private const val PREFS = "quinoxless_privacy"
    private const val KEY_AGREED = "user_agreed"

    @JvmStatic
    fun isUserAgreed(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false)

    @JvmStatic
    fun sendPrivacyAgreedBroadcast(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply()
        context.sendBroadcast(Intent(ACTION_PRIVACY_AGREED).setPackage(context.packageName))
    }
}
