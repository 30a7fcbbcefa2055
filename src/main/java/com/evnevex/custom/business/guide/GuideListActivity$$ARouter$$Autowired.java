/*
 * Fills GuideListActivity's routed fields from the intent that launched it when the router injects
 * the activity.
 */
package com.evnevex.custom.business.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuideListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideListActivity substitute = (GuideListActivity)target;
    // Passing the current field value as the default keeps it, normally 0, when the extra is
    // absent. countryName has no default and becomes null instead.
    substitute.cityId = substitute.getIntent().getIntExtra("cityId", substitute.cityId);
    substitute.countryId = substitute.getIntent().getIntExtra("countryId", substitute.countryId);
    substitute.countryName = substitute.getIntent().getStringExtra("countryName");
  }
}
