/*
 * Copies the "buildingId", "latitude" and "longitude" intent extras into a
 * MapCustomerChooseActivity's fields, using 0 and 0.0 when an extra is absent.
 */
package com.kakao.customer.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MapCustomerChooseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up through ARouter before the fields are filled.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MapCustomerChooseActivity substitute = (MapCustomerChooseActivity)target;
    substitute.buildingId = substitute.getIntent().getIntExtra("buildingId", 0);
    substitute.latitude = substitute.getIntent().getDoubleExtra("latitude", 0.0);
    substitute.longitude = substitute.getIntent().getDoubleExtra("longitude", 0.0);
  }
}
