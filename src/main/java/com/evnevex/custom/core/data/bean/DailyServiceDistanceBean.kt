/*
 * Holds a daily service time and distance as strings and turns them into a limit hint.
 */
package com.evnevex.custom.core.data.bean

import android.text.TextUtils
import java.io.Serializable

class DailyServiceDistanceBean : Serializable {
    var serviceTime: String? = null
    var serviceDistance: String? = null

    /**
     * The hint is null unless both strings are non-empty. For example, "8" and "100" give
     * 当日限8小时100公里.
     */
    val hint: String?
        get() = if (!TextUtils.isEmpty(serviceTime) && !TextUtils.isEmpty(serviceDistance)) {
            "当日限" + serviceTime + "小时" + serviceDistance + "公里"
        } else {
            null
        }
}
