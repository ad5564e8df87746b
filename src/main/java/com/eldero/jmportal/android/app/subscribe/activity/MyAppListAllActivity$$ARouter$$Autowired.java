/*
 * Copies the "parentColId" string extra from the launching Intent into the MyAppListAllActivity
 * passed to inject. The field keeps its current value when there is no extras bundle or the key is
 * missing.
 */
package com.eldero.jmportal.android.app.subscribe.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyAppListAllActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyAppListAllActivity substitute = (MyAppListAllActivity)target;
    substitute.parentColId = substitute.getIntent().getExtras() == null ? substitute.parentColId : substitute.getIntent().getExtras().getString("parentColId", substitute.parentColId);
  }
}
