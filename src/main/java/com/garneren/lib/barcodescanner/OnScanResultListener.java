package com.garneren.lib.barcodescanner;

/** Told the text of a scanned code. */
public interface OnScanResultListener {
    void onScanResult(String result);
}
