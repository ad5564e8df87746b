/*
 * Stand-in for FastBle (com.clj.fastble, not served): scan events, on the main thread. onLeScan
 * hears every advertisement, onScanning each device the first time it is seen.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

    public void onLeScan(BleDevice bleDevice) {
    }
}
