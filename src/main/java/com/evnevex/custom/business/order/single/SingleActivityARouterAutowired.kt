/*
 * Fills `SingleActivity`'s two `@Autowired` fields from its launching intent, and
 * `SingleActivity.onCreate` triggers this through `ARouter.inject`.
 */
package com.evnevex.custom.business.order.single

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SingleActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Each field gets the string extra under its own name, or null when that extra is absent.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as com.evnevex.custom.business.order.single.SingleActivity
        substitute.pageNameRefer = target.intent.getStringExtra("pageNameRefer")
        substitute.pageTitleRefer = target.intent.getStringExtra("pageTitleRefer")
    }
}
