/*
 * Holds the Params taken from a fragment's arguments and exposes them with fallbacks. The text
 * getters return an empty string when params or the field is missing or empty, and
 * getFenceRestrict returns null. init must run before the getters are useful; until then each
 * getter returns its fallback.
 */
package com.evnevex.custom.business.order.itpoi.fg

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModel

class CharterCollectViewModel : ViewModel() {

    private var params: CharterCollectFragment.Params? = null
    /**
     * A null bundle or missing key leaves params null, and a second call replaces the earlier
     * params.
     */
    fun init(bundle: Bundle?) {
        params = bundle?.getSerializable("params_data") as CharterCollectFragment.Params?
    }

    fun getStartCityId(): String? {
        return if (params != null && !TextUtils.isEmpty(params!!.placeId)) {
            (params as CharterCollectFragment.Params).placeId
        } else ""
    }

    fun getStartCityName(): String? {
        return if (params != null && !TextUtils.isEmpty(params!!.placeName)) {
            (params as CharterCollectFragment.Params).placeName
        } else ""
    }

    fun getEndCityId(): String? {
        return if (params != null && !TextUtils.isEmpty(params!!.endCityId)) {
            (params as CharterCollectFragment.Params).endCityId
        } else ""
    }

    fun getEndCityName(): String? {
        return if (params != null && !TextUtils.isEmpty(params!!.endCityName)) {
            (params as CharterCollectFragment.Params).endCityName
        } else ""
    }

    fun isShowTag(): Boolean{
        // Example: placeId "A1" with endCityId "A1" returns false, the same as an empty end id, so
        // a single-city trip gets one list without tags.
        if(params != null && !TextUtils.isEmpty(params!!.placeId) && !TextUtils.isEmpty(params!!.endCityId) && !TextUtils.equals(params!!.placeId, params!!.endCityId)){
            return true
        }
        return false
    }

    fun getFenceRestrict(): Int?{
        return if (params != null && params!!.fenceRestrict != null) {
            (params as CharterCollectFragment.Params).fenceRestrict
        } else null
    }
}
