/*
 * Callbacks the add-card screen receives: list results, a detail record with a position,
 * bind-eligibility outcomes with a type or code, a bulk-bind result and error channels.
 */
package com.garneren.business.ecardbag.iview;

import com.garneren.lib.ecardbag.net.resq.AddListResq;
import com.garneren.lib.ecardbag.net.resq.EcardDetailResq;

public interface EcardAddView  extends IBaseView{

    void onListError(String code, String message);

    void addList(AddListResq info);


    void getDetial(EcardDetailResq info, int position);

    void noCompany();

    void WhetherCanBandResp(EcardDetailResq ok,int type);

    void notCanBand(int code, String msg);


    void bindALl(Object ok);

    void onDialogError(String code, String message);
}
