/*
 * Copies the intent extras of a LoginActivity into its routed fields when ARouter injects it, with
 * one extra key per field of the same name. Each string field is overwritten with the extra or
 * with null, while loginType keeps its current value unless the extra holds an Int.
 */
package com.evnevex.custom.business.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBean

class `LoginActivity$$ARouter$$Autowired` :ISyringe{
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target of another type makes this cast throw.
        target as LoginActivity
        target.actionBean = target.intent.getSerializableExtra("actionBean") as ActionBean<*>?
        target.pageNameRefer = target.intent.getStringExtra("pageNameRefer")
        target.pageTitleRefer = target.intent.getStringExtra("pageTitleRefer")
        target.h5Callback = target.intent.getStringExtra("h5Callback")
        // 未传入时保留原值
        target.loginType = target.intent.extras?.get("loginType") as? Int ?: target.loginType
        target.areaCode = target.intent.getStringExtra("areaCode")
        target.phone = target.intent.getStringExtra("phone")
    }

}
