/*
 * Stand-in: part of the melvitix mobile-banking plugin framework (not served) that
 * com.melvitix.core.base.BaseActivity, core.control.ActionActivity and ActionControl run on.
 * Called members only.
 */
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
