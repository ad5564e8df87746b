/*
 * Copies the "qrcode" and "fromType" string extras from the launching Intent into the matching
 * fields of the AccreditLoginActivity passed to inject. When the Intent has no extras bundle, or a
 * key is absent, each field keeps the value it already held.
 */
package com.eldero.jmportal.android.app.scanlogin;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccreditLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccreditLoginActivity substitute = (AccreditLoginActivity)target;
    substitute.qrcode = substitute.getIntent().getExtras() == null ? substitute.qrcode : substitute.getIntent().getExtras().getString("qrcode", substitute.qrcode);
    substitute.fromType = substitute.getIntent().getExtras() == null ? substitute.fromType : substitute.getIntent().getExtras().getString("fromType", substitute.fromType);
  }
}
