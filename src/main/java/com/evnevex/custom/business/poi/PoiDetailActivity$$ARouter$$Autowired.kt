package com.evnevex.custom.business.poi

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills PoiDetailActivity's autowired fields from its launching intent (as ARouter's compiler
 * writes it from the @Autowired fields).
 */
class `PoiDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PoiDetailActivity
        substitute.poiId = substitute.intent.getStringExtra("poiId")
        substitute.pageNameRefer = substitute.intent.getStringExtra("pageNameRefer")
        substitute.pageTitleRefer = substitute.intent.getStringExtra("pageTitleRefer")
    }
}
