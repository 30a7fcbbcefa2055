/*
 * Stores card data as a JSON string; cardData parses it with Gson on every access.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import com.google.gson.Gson

import java.io.Serializable

class DlcDataBean : Serializable {
    var dlcCardData: String? = null

    val cardData: DlcCardBean?
        get() = Gson().fromJson(dlcCardData, DlcCardBean::class.java)
}
