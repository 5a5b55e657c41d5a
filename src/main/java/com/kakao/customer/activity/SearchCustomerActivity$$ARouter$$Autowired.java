/*
 * Copies the launch intent's extras into the matching public fields of a SearchCustomerActivity
 * when ARouter injects it, reading each extra under the same key that launch stores it with.
 */
package com.kakao.customer.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchCustomerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchCustomerActivity substitute = (SearchCustomerActivity)target;
    // A missing customerTypeCode extra gives 0, and missing string extras leave their fields null.
    substitute.customerTypeCode = substitute.getIntent().getIntExtra("customerTypeCode", 0);
    substitute.sortKey = substitute.getIntent().getStringExtra("sortKey");
    substitute.strChanceInfos = substitute.getIntent().getStringExtra("strChanceInfos");
    substitute.queryString = substitute.getIntent().getStringExtra("queryString");
    substitute.ownKids = substitute.getIntent().getStringExtra("ownKids");
    substitute.channelSrcs = substitute.getIntent().getStringExtra("channelSrcs");
  }
}
