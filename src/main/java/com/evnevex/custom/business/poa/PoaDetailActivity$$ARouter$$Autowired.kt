package com.evnevex.custom.business.poa

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills PoaDetailActivity's autowired fields from its launching intent (as ARouter's compiler
 * writes it from the @Autowired fields).
 */
class `PoaDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PoaDetailActivity
        substitute.goodsNo = substitute.intent.getStringExtra("goodsNo")
        substitute.pageNameRefer = substitute.intent.getStringExtra("pageNameRefer")
        substitute.pageTitleRefer = substitute.intent.getStringExtra("pageTitleRefer")
    }
}
