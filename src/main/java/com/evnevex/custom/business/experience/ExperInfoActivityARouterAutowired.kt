/*
 * Fills ExperInfoActivity's experId, pageNameRefer and pageTitleRefer from String intent extras
 * with the same keys, and a missing extra leaves its field null. It casts the target to
 * ExperInfoActivity, so any other object throws. It also fetches a SerializationService through
 * ARouter and stores it in a field.
 */
package com.evnevex.custom.business.experience

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ExperInfoActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ExperInfoActivity
    substitute.experId = substitute.intent.getStringExtra("experId")
    substitute.pageNameRefer = substitute.intent.getStringExtra("pageNameRefer")
    substitute.pageTitleRefer = substitute.intent.getStringExtra("pageTitleRefer")
  }
}
