/*
 * Fills the activity's poaDetailBean from the launching intent's serializable extra of the same
 * key, as the ARouter injection step run from onCreate.
 */
package com.evnevex.custom.business.poa

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.core.data.bean.PoaDetailBean

class `PoaSetmealActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PoaSetmealActivity
        val tmp: Any?
        tmp = substitute.intent.getSerializableExtra("poaDetailBean")
        // The cast is to a nullable type, so a missing extra leaves the field null.
        substitute.poaDetailBean = tmp as PoaDetailBean?
    }
}
