/*
 * Holds one shared, mutable H5 title view reference, null until assigned.
 */
package com.evnevex.custom.mpaas

import com.alipay.mobile.nebula.view.H5TitleView

object H5TitleBarUtil {
    var content: H5TitleView? = null
}
