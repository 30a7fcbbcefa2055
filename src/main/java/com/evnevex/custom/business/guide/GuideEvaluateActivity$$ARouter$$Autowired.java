/*
 * Copies the route extras into GuideEvaluateActivity's fields. goodsNo and providerId are read as
 * strings and are null when absent. isDaily is read as a boolean, and the field's current value,
 * false unless set, is kept when its extra is missing.
 */
package com.evnevex.custom.business.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuideEvaluateActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideEvaluateActivity substitute = (GuideEvaluateActivity)target;
    substitute.goodsNo = substitute.getIntent().getStringExtra("goodsNo");
    substitute.providerId = substitute.getIntent().getStringExtra("providerId");
    substitute.isDaily = substitute.getIntent().getBooleanExtra("isDaily", substitute.isDaily);
  }
}
