package com.evnevex.custom.core.widget.list

import com.garravex.mobile.widget.list.CCList

/** The legacy lists' common look: the app's own load-more footer on a CCList. */
object CCListHelper {

    @JvmStatic
    fun setRefreshStyle(list: CCList) {
        list.setRefreshFooter(RefreshFooter(list.context))
    }
}
