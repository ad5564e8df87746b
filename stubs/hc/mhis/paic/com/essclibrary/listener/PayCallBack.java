/*
 * Stand-in for the payment listener of the electronic social-security-card SDK (a vendor AAR no
 * registry serves): kept by EsscSDK.setmPayCallBack; no cashier page runs here.
 */
package hc.mhis.paic.com.essclibrary.listener;

public interface PayCallBack {
}
