package push

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import preference.SharedPreferenceManager

/**
 * The legacy layer's door to push delivery (JPush, whose servers can't be had: the cn.jpush
 * stand-in hands out no registration id). It keeps the app context between init/register and
 * release/unregister, and answers the push privacy question from the consent the start's policy
 * dialog stored ("app_policy").
 */
object PushManager {

    private var context: Context? = null

    @JvmStatic
    fun init(context: Context, appId: String?, appKey: String?) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun register(context: Context, appId: String?, appKey: String?) = init(context, appId, appKey)

    @JvmStatic
    fun requestPrivacy(activity: Activity, callback: PrivacyCallback) {
        if (TextUtils.isEmpty(SharedPreferenceManager.getInstance().getString("app_policy"))) {
            callback.onPrivacyRefused()
        } else {
            callback.onPrivacyAuthorized()
        }
    }

    @JvmStatic
    fun release() {
        context = null
    }

    @JvmStatic
    fun unregister() = release()

    interface PrivacyCallback {
        fun onPrivacyAuthorized()
        fun onPrivacyIgnore()
        fun onPrivacyRefused()
    }
}
