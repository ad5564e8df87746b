/*
 * A single shared instance keeps the scan settings and the one result listener. startScan adds a
 * ScanFragment to the FragmentActivity, and the fragment's onCreate opens the scan kit screen for
 * a result. When that result arrives, the fragment removes itself. It then passes the decoded text
 * to whatever listener is set at that moment, so setOnScanResultListener must be called before the
 * result comes back.
 */
package com.garneren.lib.scanqr;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garneren.lib.barcodescanner.OnScanResultListener;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

/**
 * Scans a code with the scan kit for a screen and hands its text to the listener set last. The
 * scan runs from a fragment without a view added to the screen, so the screen itself gets no
 * result.
 */
public class ScanQrManager {
    private static final ScanQrManager INSTANCE = new ScanQrManager();
    /**
     * This request code tags the scan. A result carrying any other code still removes the fragment
     * but never reaches the listener.
     */
    private static final int REQUEST_SCAN = 24;

    private int codeType;
    private int scanType;
    private OnScanResultListener listener;

    public static ScanQrManager getInstance() {
        return INSTANCE;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public void setOnScanResultListener(OnScanResultListener listener) {
        this.listener = listener;
    }

    /**
     * The cast throws ClassCastException for an activity that is not a FragmentActivity. commitNow
     * adds the fragment synchronously rather than posting the transaction.
     */
    public void startScan(Activity activity) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(new ScanFragment(), ScanFragment.class.getName()).commitNow();
    }

    public static class ScanFragment extends Fragment {
        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment restored after recreation has a non-null state, so it does not launch a
            // second scan on top of the one already running.
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(requireContext(), ScanKitActivity.class), REQUEST_SCAN);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The fragment is removed on every result, including a cancelled one or another
            // request code. commitAllowingStateLoss lets this run even after the host has saved
            // its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // With no data or no parsed scan, scan stays null and the listener is not called.
            HmsScan scan = data == null ? null : data.getParcelableExtra(ScanUtil.RESULT);
            if (requestCode == REQUEST_SCAN && scan != null && INSTANCE.listener != null) {
                INSTANCE.listener.onScanResult(scan.originalValue);
            }
        }
    }
}
