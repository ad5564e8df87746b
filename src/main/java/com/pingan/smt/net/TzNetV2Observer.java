/*
 * Callback for TzBaseV2Resp responses whose code is not "200", invoked by TzRespV2Transformer.
 */
package com.pingan.smt.net;

import com.pingan.smt.bean.resp.TzBaseV2Resp;

public interface TzNetV2Observer {
    /**
     * 接口返回非成功状态码时通知
     *
     * @param baseResp 接口返回
     */
    void  notifyErrorNet(TzBaseV2Resp baseResp);
}
