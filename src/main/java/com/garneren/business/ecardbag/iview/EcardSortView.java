/*
 * Receives the untyped server response after EcardSortPresenter's sort request succeeds.
 */
package com.garneren.business.ecardbag.iview;

public interface EcardSortView extends IBaseView {
    void onSort(Object resq);
}
