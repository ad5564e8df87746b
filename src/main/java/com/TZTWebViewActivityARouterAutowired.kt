/*
 * Performs ARouter injection for TZTWebViewActivity by copying the intent's "url" extra into its
 * url field.
 */
package com

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TZTWebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as TZTWebViewActivity
        // Without extras, or without a "url" key, the field keeps its current value.
        substitute.url = if (substitute.getIntent().getExtras() == null) substitute.url
            else substitute.getIntent().getExtras()!!.getString("url", substitute.url)
    }
}
