/*
 * When ARouter injects a PoiSearchActivity, fills its params from the intent's "params"
 * serializable extra. A missing extra leaves params null, and a value of another type makes the
 * cast throw.
 */
package com.evnevex.custom.business.order.poi

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `PoiSearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(o: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = o as PoiSearchActivity
        substitute.params = substitute.intent.getSerializableExtra("params") as PoiSearchFragment.Params?
    }
}
