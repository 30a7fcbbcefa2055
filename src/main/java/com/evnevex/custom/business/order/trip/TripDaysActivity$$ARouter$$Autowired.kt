/*
 * When ARouter's inject runs on TripDaysActivity, this copies the "firstInfoBean" serializable
 * extra into the activity's field. A missing extra leaves the field null.
 */
package com.evnevex.custom.business.order.trip

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.core.data.bean.CharterConfirmBean

/** Fills TripDaysActivity's @Autowired field from its intent extra, as ARouter's compiler writes it. */
class `TripDaysActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TripDaysActivity
        substitute.firstInfoBean = substitute.intent.getSerializableExtra("firstInfoBean") as CharterConfirmBean?
    }
}
