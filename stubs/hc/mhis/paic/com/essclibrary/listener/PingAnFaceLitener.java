/*
 * Stand-in for the face-check listener of the electronic social-security-card SDK (a vendor AAR no
 * registry serves): the SDK hands it to its face screen, which the stand-in does not open.
 */
package hc.mhis.paic.com.essclibrary.listener;

public interface PingAnFaceLitener {
}
