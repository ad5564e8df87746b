/*
 * Adds one callback to the base view, unBind, which receives an untyped result object.
 */
package com.garneren.business.ecardbag.iview;

public interface EcardUnBIndView extends IBaseView {
    void unBind(Object ok);
}
