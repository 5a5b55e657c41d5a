/*
 * Fills AddFollowRecordActivity's customer and followType fields from its launching intent.
 * customer arrives as a JSON string extra and is turned back into a Customer by ARouter's
 * SerializationService. If no such service is registered, customer keeps its current value and
 * only an error is logged.
 */
package com.kakao.customer.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kakao.customer.model.Customer;

public class AddFollowRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddFollowRecordActivity substitute = (AddFollowRecordActivity)target;
    if (null != serializationService) {
      substitute.customer = serializationService.json2Object(substitute.getIntent().getStringExtra("customer"), Customer.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'customer' in class 'AddFollowRecordActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // followType is read whether or not a serialization service exists, and is null when the extra
    // was not passed.
    substitute.followType = substitute.getIntent().getStringExtra("followType");
  }
}
