/*
 * Sizes a recommendation card to half the screen width minus 15dp. Its height comes from the first
 * image's aspect ratio, snapped to one of three sizes.
 */
package com.evnevex.custom.business.home.experience

import android.view.ViewGroup
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.CommonUtils

object ExperUiHelper {
    @JvmStatic
    fun getParams(vlp: ViewGroup.LayoutParams, bean: PlayBean): ViewGroup.LayoutParams {
        var widthItem = ((UIUtils.getScreenWidth() - UIUtils.dip2px(15f)) / 2f).toInt()
        var item_width = widthItem
        var item_height = widthItem
        if (bean.images != null && bean.images!!.isNotEmpty()) {
            var imageBean = bean.images!![0]!!
            var imageHeight = (item_width * ((CommonUtils.getCountDouble(imageBean.h)) / CommonUtils.getCountDouble(imageBean.w))).toInt()
            var maxHeight = (item_width * 4f / 3f).toInt()
            var minHeight = (item_width * 3f / 4f).toInt()
            // For a width of 500, min is 375 and max is 666. An image with w 1000 and h 800 gives
            // a height of 400, which becomes a square 500; h 2000 gives 666; h 500 gives 375.
            // Without images the card stays square.
            if (imageHeight < maxHeight) {
                if (imageHeight > minHeight) {
                    item_height = item_width
                } else {
                    item_height = minHeight
                }
            } else {
                item_height = maxHeight
            }
        }
        vlp.width = item_width
        vlp.height = item_height
        return vlp
    }
}
