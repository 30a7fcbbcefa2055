/*
 * Stores image addresses and string dimensions, and parses the dimensions into floats.
 */
package com.evnevex.custom.core.data.bean

import com.evnevex.custom.core.utils.jar.CommonUtils
import java.io.Serializable

class ImageBean : Serializable {
    var u: String? = null // 地址
    var s: String? = null // 小图地址


    var w: String? = null // 宽
    var h: String? = null // 高

    val height:Float
        get() = CommonUtils.getCountInteger(h).toFloat()
    val width:Float
        get() = CommonUtils.getCountInteger(w).toFloat()

    /**
     * 获取高宽比
     */
    fun getRatio(): Float {
        // For example, an h of "300" and a w of "200" that parse to 300 and 200 give 1.5. A zero
        // width yields Infinity or NaN, because this is float division.
        return height / width
    }

}
