/*
 * Fills WebInfoActivity's @Autowired fields from its launching intent. It runs when the activity
 * calls ARouter inject. url takes the "url" string extra, and isCallback takes the int extra,
 * falling back to the field's current value.
 */
package com.evnevex.custom.composite.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebInfoActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as WebInfoActivity
        substitute.url = substitute.intent.getStringExtra("url")
        // Passing the field's value as the default keeps 0 when the extra is missing.
        substitute.isCallback = substitute.intent.getIntExtra("isCallback", substitute.isCallback)
    }
}
