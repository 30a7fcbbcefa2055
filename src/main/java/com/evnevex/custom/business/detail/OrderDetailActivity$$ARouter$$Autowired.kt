package com.evnevex.custom.business.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills OrderDetailActivity's autowired fields from its launching intent (as ARouter's compiler
 * writes it from the @Autowired fields).
 */
class `OrderDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OrderDetailActivity
        substitute.orderNo = substitute.intent.getStringExtra("orderNo")
    }
}
