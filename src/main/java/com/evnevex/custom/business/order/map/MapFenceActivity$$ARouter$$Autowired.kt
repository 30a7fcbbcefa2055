package com.evnevex.custom.business.order.map

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/** Fills the fence map's @Autowired field from the route extras (as ARouter's compiler writes it). */
class `MapFenceActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as MapFenceActivity
    substitute.mapParams = substitute.intent.getSerializableExtra("mapParams") as MapFenceActivity.MapParams?
  }
}
