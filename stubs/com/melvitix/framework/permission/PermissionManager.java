/* Stand-in: melvitix plugin framework (not served) under core.base.BaseActivity and core.control; called members only. */
package com.melvitix.framework.permission;

import java.util.ArrayList;

/** The framework's permission requests (CSIIActivity.checkPermission). */
public final class PermissionManager {
    private PermissionManager() {
    }

    /** executeMethod once every permission is granted, onDenied with the ones refused. */
    public interface AsynMethodListener {
        void executeMethod(Object... params);

        void onDenied(ArrayList<String> permissions);
    }
}
