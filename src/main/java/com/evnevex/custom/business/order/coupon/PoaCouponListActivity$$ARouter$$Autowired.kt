/*
 * Reads the "templateId" string extra from the launching intent into PoaCouponListActivity's
 * templateId when ARouter injects that activity; a missing extra leaves it null.
 */
package com.evnevex.custom.business.order.coupon

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the route extras into the activity's @Autowired fields
class `PoaCouponListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PoaCouponListActivity
        // The value is passed unchanged as the template filter of every list request.
        substitute.templateId = substitute.intent.getStringExtra("templateId")
    }
}
