/*
 * Copies the launching intent's "firstInfoBean" extra into TripSelectActivity.firstInfoBean when
 * ARouter injects the activity, and looks up ARouter's SerializationService first.
 */
package com.evnevex.custom.business.order.select

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.core.data.bean.CharterConfirmBean

/***
注入工具类替代反射
自动生成不要修改
 */
class `TripSelectActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) { 
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TripSelectActivity
        // A missing extra leaves the field null, and the cast fails for any other type.
        substitute.firstInfoBean = substitute.intent.getSerializableExtra("firstInfoBean") as CharterConfirmBean?
    }
}
