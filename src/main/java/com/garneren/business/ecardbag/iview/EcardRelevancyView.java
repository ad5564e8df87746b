/*
 * Callbacks for EcardRelevancyPresenter: fetched relations, fetch failures through onListError and
 * the untyped bulk-bind response through bindALl.
 */
package com.garneren.business.ecardbag.iview;

import com.garneren.lib.ecardbag.net.resq.EcardRelationResq;

public interface EcardRelevancyView extends IBaseView {
    void onListError(String code, String message);

    void getEcardRelation(EcardRelationResq info);

    void bindALl(Object ok);
}
