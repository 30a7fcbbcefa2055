package com.evnevex.custom.business.experience

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.core.data.bean.PoiNewBean

/** Fills the map page's @Autowired field from the route extras (as ARouter's compiler writes it). */
class `ExperMapInfoActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ExperMapInfoActivity
    substitute.howTogo = substitute.intent.getSerializableExtra("howTogo") as PoiNewBean.HowTogo?
  }
}
