/*
 * Keeps a list of CharterConfirmBean as JSON under one SharedPreferences key. save merges a new
 * bean into the cached list, and getCache returns the first entry, clearing the cache once that
 * entry's start date has expired. resetInfo reads the list back and saveInfo writes the merged
 * list; both helpers are used only by these methods.
 */
package com.evnevex.custom.business.order.trip

import android.text.TextUtils

import com.google.gson.reflect.TypeToken
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.core.utils.jar.JsonUtils

import preference.SharedPreferenceManager

import kotlin.jvm.JvmStatic

object TripCacheUtils {

    private const val SP_PARAMS_TRIP_DATA = "sp_params_trip_data"

    @JvmStatic
    fun cleanCache() {
        SharedPreferenceManager.getInstance().remove(SP_PARAMS_TRIP_DATA)
    }

    /**
     * Returns null when the stored string is missing or empty; otherwise the parsed list is
     * asserted non-null.
     */
    private fun resetInfo(): List<CharterConfirmBean>? {
        val cacheStr: String? = SharedPreferenceManager.getInstance().getString(SP_PARAMS_TRIP_DATA)
        return if (cacheStr != null && !TextUtils.isEmpty(cacheStr)) {
            JsonUtils.fromJson<List<CharterConfirmBean>>(cacheStr, object : TypeToken<List<CharterConfirmBean>>() {}.type)!!
        } else {
            null
        }
    }

    @JvmStatic
    fun save(bean: CharterConfirmBean?) {
        // Beans without a start city are not cached.
        if (bean == null || bean.startCityBean == null) {
            return
        }
        val saveData = mutableListOf<CharterConfirmBean>()
        val cacheData: List<CharterConfirmBean>? = resetInfo()
        if (cacheData.isNullOrEmpty()) {
            saveData.add(bean)
        } else {
            // A different start city discards the cached list and stores only the new bean.
            if (cacheData[0].startCityBean != null
                && cacheData[0].startCityBean!!.cityId != bean.startCityBean!!.cityId) {
                saveData.add(bean)
                saveInfo(saveData)
                return
            }

            if (!DateFormatUtils.isPassDate(cacheData[0].startDate)) {
                val newDay: Int = bean.dayCount
                // Growing the day count keeps the first entry plus one copy of it made with reset.
                if (newDay > cacheData[0].dayCount) {
                    cacheData[0].dayCount = newDay
                    saveData.add(cacheData[0])
                    val setBackBean = CharterConfirmBean()
                    setBackBean.reset(cacheData[0])
                    saveData.add(setBackBean)
                } else if (newDay < cacheData[0].dayCount) {
                    cacheData[0].dayCount = newDay
                    saveData.add(cacheData[0])
                } else {
                    saveData.addAll(cacheData)
                }
                // On a new start date, entry i is dated i days after it, each at 09:00:00.
                if (cacheData[0].startDate != bean.startDate) {
                    for (i in saveData.indices) {
                        saveData[i].startDate = DateFormatUtils.addDay("${bean.startDate}", i, "yyyy-MM-dd") + " 09:00:00"
                    }
                }
            } else {
                // A passed cached start date means the cache is replaced by the new bean.
                saveData.add(bean)
            }

        }
        saveInfo(saveData)
    }

    private fun saveInfo(bean: List<CharterConfirmBean>) {
        SharedPreferenceManager.getInstance().putString(SP_PARAMS_TRIP_DATA, JsonUtils.toJson(bean))
    }

    /**
     * An entry with an empty start date is returned without the expiry check.
     */
    fun getCache(): CharterConfirmBean? {
        val cacheData: List<CharterConfirmBean>? = resetInfo()
        var cacheBean = if (cacheData.isNullOrEmpty()) null else cacheData[0]
        if (cacheBean != null && !TextUtils.isEmpty(cacheBean.startDate)) {
            if (DateFormatUtils.isExpired("yyyy-MM-dd HH:mm:ss", "${cacheBean.startDate}")) {
                cacheBean = null
                cleanCache()
            }
        }
        return cacheBean
    }

}
