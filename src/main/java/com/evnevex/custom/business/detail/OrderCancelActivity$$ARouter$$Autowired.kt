/*
 * Fills OrderCancelActivity.orderBean from the serializable "orderBean" extra of the launching
 * Intent when ARouter injects the activity. A missing extra leaves orderBean null, and an argument
 * that is not an OrderCancelActivity fails the cast.
 */
package com.evnevex.custom.business.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.core.data.bean.OrderBean

open class `OrderCancelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as OrderCancelActivity
        substitute.orderBean = substitute.intent.getSerializableExtra("orderBean") as OrderBean?
    }
}
