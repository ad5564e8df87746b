/*
 * Process-wide holder for one TzNetV2Observer. Registering replaces any previous observer, and
 * TzRespV2Transformer calls notifyObserver for each failed response. The methods are synchronized,
 * so registration and notifications from background threads do not interleave.
 */
package com.pingan.smt.net;

import com.pingan.smt.bean.resp.TzBaseV2Resp;

public class TzNetV2ObserverManager {
    private static volatile TzNetV2ObserverManager instance;
    private TzNetV2Observer netObserver;

    private TzNetV2ObserverManager (){
    }
    public static TzNetV2ObserverManager getInstance() {
        // Double-checked locking, with volatile on instance so no thread sees a half-built object.
        if (instance == null) {
            synchronized (TzNetV2ObserverManager.class) {
                if (instance == null) {
                    instance = new TzNetV2ObserverManager();
                }
            }
        }
        return instance;
    }

    public synchronized  void notifyObserver(TzBaseV2Resp baseV2Resp) {
        // The notification is dropped when nothing is registered or the response is null.
        if (netObserver != null && baseV2Resp != null) {
            netObserver.notifyErrorNet(baseV2Resp);
        }
    }

    public synchronized void registerObserver(TzNetV2Observer observer) {
        this.netObserver = observer;
    }

    public synchronized void unRegisterObserver() {
        this.netObserver = null;
    }

}
