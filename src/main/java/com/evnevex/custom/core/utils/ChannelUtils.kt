/*
 * Reads the channel that Walle wrote into the installed package, returning "formal" when none is
 * found.
 */
package com.evnevex.custom.core.utils

import android.text.TextUtils
import com.evnevex.custom.core.application.MyApplication
import com.meituan.android.walle.WalleChannelReader

object ChannelUtils {
    @JvmStatic
    fun getChannel(): String {
            var channel = WalleChannelReader.getChannel(MyApplication.getAppContext())
            // isEmpty is true for null too, so the !! below cannot fail.
            if (TextUtils.isEmpty(channel)) {
                channel = "formal"
            }
            return channel!!
        }
}
