/*
 * Sets ExperInformationActivity's poiNewBean from the Serializable intent extra "poiNewBean" and
 * casts it to PoiNewBean. A missing extra gives null, and an extra of another type throws
 * ClassCastException.
 */
package com.evnevex.custom.business.experience

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.core.data.bean.PoiNewBean

class `ExperInformationActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ExperInformationActivity
    substitute.poiNewBean = substitute.intent.getSerializableExtra("poiNewBean") as PoiNewBean?
  }
}
