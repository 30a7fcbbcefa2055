@file:JvmName("TokenInterceptorKt")

package com.evnevex.custom.base.net

import android.os.Build

// 渠道
const val KEY_CHANNEL = "channel"
// 用户ua
val userAgent: String = " HBC-CAPP/10.1.20 (${Build.BRAND} ${Build.MODEL};Android ${Build.VERSION.RELEASE};)"
