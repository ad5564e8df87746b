package com.pingan.smt.ble;

import android.bluetooth.BluetoothDevice;

/** One advertisement seen by a scan: the device, its parsed record, signal and time. */
public class BleScanResult {
    private final BluetoothDevice device;
    private final BleScanRecord scanRecord;
    private final int rssi;
    private final long timestampNanos;

    public BleScanResult(BluetoothDevice device, BleScanRecord scanRecord, int rssi, long timestampNanos) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        this.timestampNanos = timestampNanos;
    }

    public BleScanRecord getScanRecord() {
        return scanRecord;
    }
}
