/*
 * Stand-in for the OPPO/HeyTap push SDK's result callback (a vendor SDK no registry serves): the
 * member this tree implements.
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
}
