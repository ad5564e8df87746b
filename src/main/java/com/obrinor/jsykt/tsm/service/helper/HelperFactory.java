package com.obrinor.jsykt.tsm.service.helper;

import com.obrinor.jsykt.tsm.service.cu.AirIssueBase;
import com.obrinor.jsykt.tsm.service.cu.CuccIssueHelper;

/** The session of the default wallet, for services that do not name their own. */
public class HelperFactory {

    public static AirIssueBase getHelper() {
        return new CuccIssueHelper();
    }
}
