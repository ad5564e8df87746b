/* Stand-in: melvitix plugin framework (not served) under core.base.BaseActivity and core.control; called members only. */
package com.melvitix.core.callback;

/** The answer of whoever handles a framework notification. */
public interface ObserverCallback {
    void setResult(Object result);
}
