package com.evnevex.custom.business.search

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills SearchActivity's autowired field from its launching intent (as ARouter's compiler writes
 * it from the @Autowired fields).
 */
class `SearchActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SearchActivity
        substitute.searchStr = substitute.intent.getStringExtra("searchStr")
    }
}
