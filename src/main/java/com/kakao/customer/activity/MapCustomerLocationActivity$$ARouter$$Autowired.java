/*
 * Copies the latitude, longitude and address intent extras into a MapCustomerLocationActivity when
 * the router injects it, so the picker can start from a preset place.
 */
package com.kakao.customer.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MapCustomerLocationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MapCustomerLocationActivity substitute = (MapCustomerLocationActivity)target;
    // A missing coordinate becomes 0.0 and a missing address becomes null; the activity treats any
    // coordinate not above zero as absent.
    substitute.latitude = substitute.getIntent().getDoubleExtra("latitude", 0.0);
    substitute.longitude = substitute.getIntent().getDoubleExtra("longitude", 0.0);
    substitute.address = substitute.getIntent().getStringExtra("address");
  }
}
