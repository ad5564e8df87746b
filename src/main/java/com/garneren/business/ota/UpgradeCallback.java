package com.garneren.business.ota;

/** Hears the end of an upgrade check; {@code isROM} is true when an upgrade is offered. */
public interface UpgradeCallback {
    void onCheckResult(boolean isROM);
}
