/*
 * Chooses one advertising picture for the device's screen width, stores that item as JSON in
 * shared preferences and downloads its image on a background thread. getShowImgUrl and onSave
 * apply the same width rules to picList in list order. getCacheAdBean reads the saved item back on
 * a later run and returns null when nothing is stored.
 */
package com.evnevex.custom.core.data.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.JsonUtils
import image.ImageDownloader
import preference.SharedPreferenceManager
import java.io.Serializable

class AdvertisingBean : Serializable {

    var action: String? = null
    @SerializedName("pictures")
    var picList: List<AdvertisingItemBean>? = null

    /**
     * Returns the picture of the first item in list order that fits: width 1080 skips 720x1280 but
     * takes 1080x1920 or 1440x2560, and 1440x2560 fits any width; null when the list is null,
     * empty or has no fit.
     */
    fun getShowImgUrl(): String? {
        if (picList == null) {
            return null
        }
        if (picList!!.size <= 0) {
            return null
        }
        val size = picList!!.size
        val screenWidth = UIUtils.getScreenWidth()
        for (i in 0 until size) {
            val bean = picList!![i]
            if (screenWidth <= 720 && TextUtils.equals(bean.property, "720x1280")) {
                return bean.picture
            }
            if (screenWidth <= 1080 && TextUtils.equals(bean.property, "1080x1920")) {
                return bean.picture
            }
            if (TextUtils.equals(bean.property, "1440x2560")) {
                return bean.picture
            }
        }
        return null
    }

    fun onSave() {
        if (picList == null) {
            return
        }
        if (picList!!.isEmpty()) {
            return
        }
        val screenWidth = UIUtils.getScreenWidth()
        for (bean in picList!!) {
            // Set before the width check, so every item visited up to the match gets the action.
            bean.action = action
            if (screenWidth <= 720 && TextUtils.equals(bean.property, "720x1280")) {
                onSaveItem(bean)
                break
            } else if (screenWidth <= 1080 && TextUtils.equals(bean.property, "1080x1920")) {
                onSaveItem(bean)
                break
            } else if (TextUtils.equals(bean.property, "1440x2560")) {
                onSaveItem(bean)
                break
            }
        }
    }

    fun onSaveItem(itemBean: AdvertisingItemBean?) {
        if (itemBean == null) {
            return
        }
        if (TextUtils.isEmpty(itemBean.picture)) {
            return
        }
        // Overwrites the previously saved item; null or empty-picture items return earlier and
        // leave it intact.
        SharedPreferenceManager.getInstance().put(SP_PARAM_AD, JsonUtils.toJson(itemBean, AdvertisingItemBean::class.java))
        // Fetch the picture in the background so it is ready for the next launch
        Thread { ImageDownloader.download(MyApplication.getAppContext(), itemBean.picture) }.start()
    }

    companion object {

        const val SP_PARAM_AD = "advertising_param_ad"

        @JvmStatic
        fun getCacheAdBean(): AdvertisingItemBean? {
            // Both a missing key and an empty stored string yield null.
            val json = SharedPreferenceManager.getInstance().getString(SP_PARAM_AD, null) ?: return null
            return if (!TextUtils.isEmpty(json)) {
                JsonUtils.fromJson(json, AdvertisingItemBean::class.java)
            } else {
                null
            }
        }
    }
}
