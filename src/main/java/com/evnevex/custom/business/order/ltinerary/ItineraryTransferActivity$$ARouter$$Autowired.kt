/*
 * Copies the orderType, pageNameRefer and pageTitleRefer extras from the launching Intent into an
 * ItineraryTransferActivity when ARouter injects it, which the activity requests in onCreate.
 */
package com.evnevex.custom.business.order.ltinerary

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ItineraryTransferActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ItineraryTransferActivity
        // A missing extra leaves orderType at its current value, 0 unless set earlier.
        substitute.orderType = substitute.getIntent().getIntExtra("orderType", substitute.orderType)
        // getStringExtra yields null when the extra is absent.
        substitute.pageNameRefer = substitute.getIntent().getStringExtra("pageNameRefer")
        substitute.pageTitleRefer = substitute.getIntent().getStringExtra("pageTitleRefer")
    }
}
