/*
 * Serializable flag bean whose isShow() is true only when show equals the string "1".
 */
package com.evnevex.custom.composite.action.bean

import android.text.TextUtils

import java.io.Serializable

class ActionWebShowImBean : Serializable {

    var show: String? = null

    fun isShow(): Boolean {
        return TextUtils.equals(show, "1")
    }
}
