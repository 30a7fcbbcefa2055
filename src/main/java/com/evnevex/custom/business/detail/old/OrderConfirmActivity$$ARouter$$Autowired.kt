package com.evnevex.custom.business.detail.old

import com.alibaba.android.arouter.facade.template.ISyringe
import com.evnevex.custom.core.data.bean.OrderConfirmBean

/** ARouter's injector for OrderConfirmActivity (as its compiler writes it from the @Autowired fields). */
class `OrderConfirmActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as OrderConfirmActivity
    substitute.orderConfirmBean = substitute.getIntent().getSerializableExtra("orderConfirmBean") as OrderConfirmBean?
  }
}
