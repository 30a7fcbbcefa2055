package com.evnevex.custom.business.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.core.data.bean.CustomDetailBean

/**
 * Fills QuoteDetailActivity's autowired fields from its launching intent (as ARouter's compiler
 * writes it from the @Autowired fields).
 */
class `QuoteDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as QuoteDetailActivity
        substitute.customDetailBean = substitute.intent.getSerializableExtra("customDetailBean") as CustomDetailBean?
    }
}
