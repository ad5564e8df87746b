/*
 * Stand-in: part of the melvitix mobile-banking plugin framework (not served) that
 * com.melvitix.core.base.BaseActivity, core.control.ActionActivity and ActionControl run on.
 * Called members only.
 */
package com.melvitix.core.callback;

/** The answer of whoever handles a framework notification. */
public interface ObserverCallback {
    void setResult(Object result);
}
