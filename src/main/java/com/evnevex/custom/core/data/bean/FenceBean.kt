/*
 * Holds a city fence and a suburb fence record and exposes each one's boundary as map points. The
 * points are parsed from the record's points string through JsonUtils into FenceJsonBean. Both
 * getters give an empty list, not null, when the record is missing.
 */
package com.evnevex.custom.core.data.bean

import android.text.TextUtils
import com.garravex.mobile.map.data.CCLantLng
import com.evnevex.custom.core.utils.jar.JsonUtils
import java.io.Serializable

class FenceBean : Serializable {
    var cityFence: FenceCityBean? = null
    var suburbFence: FenceCityBean? = null

    private fun getFences(pointsStr: String?): List<CCLantLng> {
        // Starts with an empty list, which is returned as-is when the string is empty or parsing
        // gives null.
        var mapPoints: List<CCLantLng> = ArrayList()
        if (!TextUtils.isEmpty(pointsStr)) {
            val fenceJsonBean = JsonUtils.fromJson<FenceJsonBean>(pointsStr, FenceJsonBean::class.java)
            if (fenceJsonBean != null) {
                mapPoints = fenceJsonBean.mapPoints
            }
        }
        return mapPoints
    }

    /**城区边界  */
    val fenceCity: List<CCLantLng>?
        get() = if (cityFence != null) {
            getFences(cityFence!!.points)
        } else {
            ArrayList()
        }

    /**郊区边界  */
    val fenceSuburb: List<CCLantLng>?
        get() = if (suburbFence != null) {
            getFences(suburbFence!!.points)
        } else {
            ArrayList()
        }
}
