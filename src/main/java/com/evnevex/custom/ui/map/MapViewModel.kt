/*
 * Holds MapActivity's point, parsed by Gson from the JSON string stored in the extras under
 * "params_key_data".
 */
package com.evnevex.custom.ui.map

import android.os.Bundle
import com.evnevex.custom.data.bean.MapPointBean
import com.cyverix.devkit.base.HViewModel
import com.cyverix.devkit.utils.GsonUtil

class MapViewModel : HViewModel() {

    var mapPoint: MapPointBean? = null

    fun init(extras: Bundle?) {
        mapPoint = GsonUtil.instance.fromJson(extras?.getString("params_key_data"), MapPointBean::class.java)
    }
}
