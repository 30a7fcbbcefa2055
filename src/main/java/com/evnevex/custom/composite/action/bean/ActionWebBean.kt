/*
 * Serializable holder of a url and a string flag. isClearTaskOn is true only when
 * CommonUtils.getCountInteger returns 1 for that flag.
 */
package com.evnevex.custom.composite.action.bean

import com.evnevex.custom.core.utils.jar.CommonUtils

import java.io.Serializable

class ActionWebBean : Serializable {
    var url: String? = null

    var isClearTask: String? = null

    val isClearTaskOn: Boolean
        get() = CommonUtils.getCountInteger(isClearTask) == 1
}
