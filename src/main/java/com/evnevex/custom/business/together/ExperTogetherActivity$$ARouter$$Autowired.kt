/*
 * Copies the "experId", "pageNameRefer" and "pageTitleRefer" string extras of an
 * ExperTogetherActivity's intent into its same-named fields when ARouter's inject is called for
 * it. A missing extra leaves its field null.
 */
package com.evnevex.custom.business.together

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills ExperTogetherActivity's autowired fields from its launching intent (as ARouter's compiler
 * writes it from the @Autowired fields).
 */
class `ExperTogetherActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Kotlin's unchecked cast throws ClassCastException if ARouter hands in any other object.
        val substitute = target as ExperTogetherActivity
        substitute.experId = substitute.intent.getStringExtra("experId")
        substitute.pageNameRefer = substitute.intent.getStringExtra("pageNameRefer")
        substitute.pageTitleRefer = substitute.intent.getStringExtra("pageTitleRefer")
    }
}
