package com.garravex.mobile.uuid

import android.content.Context
import com.cyverix.devkit.HApp
import java.util.UUID

/**
 * The installation id: made once, kept in SharedPreferences, and sent as the device id (idfa,
 * deviceId, register id).
 */
class CCUid private constructor(context: Context) {
    val uid: String

    init {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        uid = sp.getString(KEY_UID, null) ?: UUID.randomUUID().toString().also {
            sp.edit().putString(KEY_UID, it).apply()
        }
    }

    companion object {
        private const val SP_NAME = "ccuid"
        private const val KEY_UID = "uid"

        @Volatile
        private var ins: CCUid? = null

        @JvmStatic
        fun getInstance(): CCUid = ins ?: synchronized(this) {
            ins ?: CCUid(HApp.appContext).also { ins = it }
        }
    }
}
