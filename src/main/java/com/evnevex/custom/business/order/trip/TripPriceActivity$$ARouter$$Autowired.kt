/*
 * When ARouter's inject runs on TripPriceActivity, this copies the "params" serializable extra and
 * the "isShowHint" boolean extra into the activity.
 */
package com.evnevex.custom.business.order.trip

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.core.data.api.params.CharterRangeParams

// Injects the route extras into the activity's @Autowired fields
class `TripPriceActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TripPriceActivity
        // A missing "params" gives null. A missing "isShowHint" keeps the field's current value as
        // the default.
        substitute.params = substitute.intent.getSerializableExtra("params") as CharterRangeParams?
        substitute.isShowHint = substitute.intent.getBooleanExtra("isShowHint", substitute.isShowHint)
    }
}
