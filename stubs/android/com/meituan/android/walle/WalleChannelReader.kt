// Stand-in for Meituan Walle's channel reader (not served): the channel is written into the signed
// APK by a packaging step this build does not run, so no APK carries one and null is returned.
package com.meituan.android.walle

import android.content.Context

object WalleChannelReader {
    @JvmStatic
    fun getChannel(context: Context): String? = null
}
