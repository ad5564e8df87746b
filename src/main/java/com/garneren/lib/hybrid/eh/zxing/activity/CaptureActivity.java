package com.garneren.lib.hybrid.eh.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

/**
 * The hybrid library's scanner: scans with the app's scan kit and hands the text back as result
 * {@link #RESULT_SCANNED} under {@link #EXTRA_RESULT}; a scan without a code cancels.
 */
public class CaptureActivity extends Activity {
    public static final int RESULT_SCANNED = 161;
    public static final String EXTRA_RESULT = "qr_scan_result";
    private static final int REQUEST_SCAN = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ScanUtil.startScan(this, REQUEST_SCAN, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN) {
            return;
        }
        HmsScan scan = data == null ? null : data.getParcelableExtra(ScanUtil.RESULT);
        if (scan != null && scan.showResult != null) {
            setResult(RESULT_SCANNED, new Intent().putExtra(EXTRA_RESULT, scan.showResult));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
