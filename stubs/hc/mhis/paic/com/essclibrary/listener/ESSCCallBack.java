/*
 * Stand-in for the result listener of the electronic social-security-card SDK (a vendor AAR no
 * registry serves): the SDK hands its page's result, a JSON string, to onESSCResult.
 */
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {
    void onESSCResult(String result);
}
