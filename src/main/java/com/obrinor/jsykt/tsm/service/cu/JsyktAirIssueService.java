/*
 * Abstract air-issue service whose helper comes from HelperFactory; subclasses still supply the
 * binder.
 */
package com.obrinor.jsykt.tsm.service.cu;

import com.obrinor.jsykt.tsm.service.helper.HelperFactory;

/**
 * 江苏空发行服务
 */
public abstract class JsyktAirIssueService extends AirIssueService {

    @Override
    protected AirIssueBase createHelper() {
        return HelperFactory.getHelper();
    }
}
