package com.evnevex.custom.core.utils

import android.text.TextUtils
import com.evnevex.custom.core.application.MyApplication
import z6.a

object ChannelUtils {
    @JvmStatic
    val channel: String
        get() {
            var channel = a.b(MyApplication.getAppContext())
            // A null or empty channel falls back to "formal", so callers always get a value.
            if (TextUtils.isEmpty(channel)) {
                channel = "formal"
            }
            return channel
        }
}
