/*
 * Copies the launching Intent's string extras "providerId", "cityID" and "cityName" into the
 * matching fields of a GuideDetailActivity. ARouter runs inject when the activity calls
 * ARouter.getInstance().inject(this).
 */
package com.evnevex.custom.business.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuideDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideDetailActivity substitute = (GuideDetailActivity)target;
    // getStringExtra returns null for an absent key, so a missing extra leaves the field null.
    substitute.providerId = substitute.getIntent().getStringExtra("providerId");
    substitute.cityID = substitute.getIntent().getStringExtra("cityID");
    substitute.cityName = substitute.getIntent().getStringExtra("cityName");
  }
}
