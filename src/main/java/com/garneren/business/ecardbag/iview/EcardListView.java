/*
 * Callbacks for e-card list loading, where each success or error carries the isRefresh flag of its
 * request, plus two no-argument state callbacks.
 */
package com.garneren.business.ecardbag.iview;

import com.garneren.lib.ecardbag.net.resq.EcardInfoResq;

import java.util.List;

public interface EcardListView extends IBaseView {

    void onEcardListError(boolean isRefresh,int code, String msg);

    void onEcardListSuccess(boolean isRefresh,List<EcardInfoResq.EcardInfoBean> list);

    void notIsFrist();

    void isFirst();
}
