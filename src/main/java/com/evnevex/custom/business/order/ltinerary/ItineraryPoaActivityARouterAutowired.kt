/*
 * Copies three serializable intent extras into the matching fields of ItineraryPoaActivity when
 * the activity calls ARouter inject, using the field names as extra keys. A missing extra leaves
 * its field null, and an extra of another type fails the cast.
 */
package com.evnevex.custom.business.order.ltinerary

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.core.data.bean.PoaCalendarBean
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.evnevex.custom.core.data.bean.PoaSetmealBean

// Fills the @Autowired fields of ItineraryPoaActivity from its intent extras
class `ItineraryPoaActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(
          SerializationService::class.java)
        // The injected object must be an ItineraryPoaActivity; any other type throws
        // ClassCastException here.
        val substitute = `object` as ItineraryPoaActivity
        substitute.poaDetailBean = substitute.intent.getSerializableExtra("poaDetailBean") as PoaDetailBean?
        substitute.setmealBean = substitute.intent.getSerializableExtra("setmealBean") as PoaSetmealBean?
        substitute.poaCalendarBean = substitute.intent.getSerializableExtra("poaCalendarBean") as PoaCalendarBean?
    }
}
