/*
 * Handles "h5_save_data" by storing a key/value pair sent from the web page. ActionH5GetData later
 * reads it back from the store chosen by the same isTemp flag, so both sides must send the same
 * flag for the same key.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionSetDataBean
import com.evnevex.custom.core.data.local.Constants

import preference.SharedPreferenceManager

/**
 * H5 存数据
 */
@BindEvent(value = "h5_save_data")
class ActionH5SetData : ActionBase<ActionSetDataBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionSetDataBean: ActionSetDataBean) {
        /**
         * 如果字段 isTemp==1 就保存临时数据
         * 如果字段 isTemp 不是1 就存入本地
         */

        val key = actionSetDataBean.key
        // A null or empty key ends the action without storing anything.
        if (key == null || key.isNullOrEmpty()) return

        val value = actionSetDataBean.value
        // A null or empty value also stores nothing, so an existing entry is left unchanged.
        if (value == null || value.isNullOrEmpty()) return

        if ("1" == actionSetDataBean.isTemp) {
            Constants.h5Data[key.toString()] = value.toString()
        } else {
            SharedPreferenceManager.getInstance().putString(actionSetDataBean.key, actionSetDataBean.value)
        }
    }
}
