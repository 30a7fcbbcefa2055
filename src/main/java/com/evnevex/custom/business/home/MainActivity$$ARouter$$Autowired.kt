/*
 * Fills MainActivity's tabItem and actionBean from its launch intent when ARouter injection runs
 * on it. The actionBean extra is cast to ActionBean, and a missing tabItem extra leaves the
 * field's current value unchanged.
 */
package com.evnevex.custom.business.home

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBean

class `MainActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val target: MainActivity = `object` as MainActivity
        target.actionBean = target.getIntent().getSerializableExtra("actionBean") as ActionBean<*>?
        target.tabItem = target.getIntent().getIntExtra("tabItem", target.tabItem)
    }
}
