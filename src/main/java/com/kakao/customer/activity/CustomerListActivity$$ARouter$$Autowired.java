/*
 * Copies the customerListType int extra from the target's intent into its field, using 0 when the
 * extra is missing. The target must be a CustomerListActivity, or the cast throws.
 */
package com.kakao.customer.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CustomerListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerListActivity substitute = (CustomerListActivity)target;
    substitute.customerListType = substitute.getIntent().getIntExtra("customerListType", 0);
  }
}
