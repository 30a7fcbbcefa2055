/*
 * Wraps one APSharedPreferences file named HBC_DATA, which is opened lazily from the app context
 * on first use. Each insert writes a string and commits it at once. getValue returns null for a
 * missing key, and getAll returns all stored entries.
 */
package cn.dalneza.mpaas

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager
import com.cyverix.devkit.HApp

const val HBC_AP_SHAR_RES_FILE = "HBC_DATA"

object HBCAPSharedHelper {
    private val mAPSharedPreferences:APSharedPreferences by lazy {
        SharedPreferencesManager.getInstance(HApp.appContext, HBC_AP_SHAR_RES_FILE)
    }

    fun insertKeyValue(key:String, value:String){
        mAPSharedPreferences.putString(key, value)
        mAPSharedPreferences.commit()
    }

    fun getValue(key: String):String?{
        return mAPSharedPreferences.getString(key, null)
    }

    fun getAll():MutableMap<String, *>{
        return mAPSharedPreferences.all
    }
}
