/*
 * Fills the routed fields of a CaptchaActivity from its launch intent when ARouter injection runs.
 * Each of the eight String fields is read from the intent extra with the same key, so a missing
 * extra leaves that field null.
 */
package com.evnevex.custom.business.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter finds this injector by the name "<activity class>$$ARouter$$Autowired".
 */
open class `CaptchaActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target; CaptchaActivity calls inject in
        // onCreate before it reads these fields.
        val substitute = target as CaptchaActivity
        substitute.areaCode = substitute.intent.getStringExtra("areaCode")
        substitute.phone = substitute.intent.getStringExtra("phone")
        substitute.accountId = substitute.intent.getStringExtra("accountId")
        substitute.uid = substitute.intent.getStringExtra("uid")
        substitute.titleStr = substitute.intent.getStringExtra("titleStr")
        substitute.pageNameRefer = substitute.intent.getStringExtra("pageNameRefer")
        substitute.pageTitleRefer = substitute.intent.getStringExtra("pageTitleRefer")
        substitute.h5Callback = substitute.intent.getStringExtra("h5Callback")
    }
}
