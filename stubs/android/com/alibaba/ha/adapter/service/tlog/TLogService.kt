// Stand-in for Alibaba TLog (the EMAS remote log service, not served): lines at or above the set
// level go to the local Android log instead of the remote service.
package com.alibaba.ha.adapter.service.tlog

import android.util.Log

object TLogService {
    private var level = TLogLevel.DEBUG

    @JvmStatic
    fun updateLogLevel(level: TLogLevel) {
        this.level = level
    }

    @JvmStatic
    fun logd(module: String?, tag: String?, msg: String?) {
        if (level <= TLogLevel.DEBUG) Log.d("$module-$tag", msg.toString())
    }

    @JvmStatic
    fun logi(module: String?, tag: String?, msg: String?) {
        if (level <= TLogLevel.INFO) Log.i("$module-$tag", msg.toString())
    }

    @JvmStatic
    fun loge(module: String?, tag: String?, msg: String?) {
        Log.e("$module-$tag", msg.toString())
    }

    @JvmStatic
    fun loge(tag: String?, msg: String?, throwable: Throwable?) {
        Log.e(tag, msg.toString(), throwable)
    }
}
