/*
 * Stand-in for the vivo push SDK's result listener (a vendor SDK no registry serves); 0 is success.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
