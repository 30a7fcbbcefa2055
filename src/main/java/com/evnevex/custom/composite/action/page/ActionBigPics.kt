/*
 * Handles "show_big_pics" by opening the larger-image viewer for the bean's picture list. The
 * viewer starts at the bean's index after CommonUtils.getCountInteger converts it.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionBigPicsBean
import com.evnevex.custom.core.utils.LargerImageUtils
import com.evnevex.custom.core.utils.jar.CommonUtils

/**
 * 打开页面 -- 查看大图
 *
 * code:show_big_pics
 */
@BindEvent(value = "show_big_pics")
class ActionBigPics : ActionBase<ActionBigPicsBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, bean: ActionBigPicsBean?) {
        // A null bean, a null list or an empty list skips the call, so no viewer opens.
        if (bean?.pics != null && bean.pics!!.isNotEmpty()) {
            LargerImageUtils.showLargerImages(context, bean.pics, CommonUtils.getCountInteger(bean.index))
        }
    }
}
