/*
 * Mobile inspection code and score; the -1 defaults stay when the JSON omits them.
 */
package com.evnevex.custom.core.data.bean

import com.google.gson.Gson

class BalckPlatformBean {

    var mobile: String? = null
    var inspectionCode: Int = -1
    var inspectionScore: Float = -1f

    /**
     * Ignores this instance; null or empty input gives a new default bean.
     */
    fun parse(jsonStr: String?): BalckPlatformBean {
        return Gson().fromJson(jsonStr, BalckPlatformBean::class.java) ?: BalckPlatformBean()
    }

}
