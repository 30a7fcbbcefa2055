package com.evnevex.custom.business.im.viewmodel

import androidx.lifecycle.ViewModel
import com.evnevex.custom.core.data.local.Constants

/**
 * Hands the screens that show the chat badge the IM unread count (Constants.imCount): a listener
 * set here is told the current count at once.
 */
class ImObserverViewModel : ViewModel() {

    @set:JvmName("assignImMessageCountListener")
    var imMessageCountListener: ImMessageCountListener? = null
        set(value) {
            field = value
            value?.onUnreadCountChanged(Constants.imCount)
        }

    fun setImMessageCountListener(listener: ImMessageCountListener?) {
        imMessageCountListener = listener
    }

    interface ImMessageCountListener {
        fun onUnreadCountChanged(count: Int)
    }

    companion object {
        /** The badge shows IM and customer-service chat unread messages together. */
        @JvmStatic
        fun getSumCount(imCount: Int, hchatCount: Int): Int = imCount + hchatCount
    }
}
