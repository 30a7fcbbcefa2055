/*
 * Fills OrderCarActivity's @Autowired fields from its intent when onCreate calls ARouter's inject.
 * The beans are read as Serializable extras and cast to their types, and the referrer texts as
 * string extras. A missing extra leaves its field null.
 */
package com.evnevex.custom.business.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean

class `OrderCarActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as OrderCarActivity
    substitute.orderConfirmBean = substitute.getIntent().getSerializableExtra("orderConfirmBean") as OrderConfirmBean?
    substitute.carPriceListBean = substitute.getIntent().getSerializableExtra("carPriceListBean") as CarPriceListBean?
    substitute.pageNameRefer = substitute.getIntent().getStringExtra("pageNameRefer")
    substitute.pageTitleRefer = substitute.getIntent().getStringExtra("pageTitleRefer")
  }
}
