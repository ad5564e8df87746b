/*
 * Stand-in for the capture screen bundled in the electronic social-security-card SDK (a vendor AAR
 * no registry serves): it shows the layout named by its arguments and keeps the result callback.
 * There is no camera on the JVM, so no frame is decoded and the callback waits.
 */
package hc.mhis.paic.com.essclibrary.scancode.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        int layoutId = bundle == null ? -1 : bundle.getInt(CodeUtils.LAYOUT_ID, -1);
        return layoutId == -1 ? null : inflater.inflate(layoutId, container, false);
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }
}
