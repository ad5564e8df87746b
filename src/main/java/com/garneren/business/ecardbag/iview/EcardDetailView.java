/*
 * Receives the list of EcardDetailResq records that EcardDetialPresenter fetches, delivered on the
 * Android main thread.
 */
package com.garneren.business.ecardbag.iview;

import com.garneren.lib.ecardbag.net.resq.EcardDetailResq;

import java.util.List;

public interface EcardDetailView extends IBaseView {

    void getDetial(List<EcardDetailResq> data);
}
