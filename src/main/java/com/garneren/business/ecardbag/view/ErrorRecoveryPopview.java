/*
 * PopupWindow built from a layout with one tappable entry. showAsDropDown stores the licence's
 * certificateId and dataSource, dims the host activity's window to the chosen alpha, and shows the
 * popup under the anchor. Tapping the entry dismisses the popup and opens the route
 * "/ecard/info/errorecovery" with those two values in a Bundle.
 */
package com.garneren.business.ecardbag.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garneren.business.bike.R;
import com.garneren.lib.router.BaseJumper;

/**
 * The "more" menu of an e-licence page: its one entry opens the error report for the licence.
 * While it shows, the page behind is dimmed.
 */
public class ErrorRecoveryPopview extends PopupWindow {

    private final Activity activity;
    private float alpha = 1f;
    private String certificateId;
    private String dataSource;

    public ErrorRecoveryPopview(Activity activity) {
        // The last argument, true, makes the popup focusable, so it receives key events such as
        // back while it shows.
        super(LayoutInflater.from(activity).inflate(R.layout.pasc_ecard_pop_error_recovery, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        getContentView().findViewById(R.id.tv_error_recovery).setOnClickListener(v -> {
            dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("certificateId", certificateId);
            bundle.putString("dataSource", dataSource);
            BaseJumper.jumpBundleARouter("/ecard/info/errorecovery", bundle);
        });
        // Runs on every dismissal, whether from a tap on the entry or any other close, so the page
        // returns to full alpha however the popup closes.
        setOnDismissListener(() -> dim(1f));
    }

    /** The page's alpha while the menu shows. */
    public void setApha(float alpha) {
        // The default of 1f means no dimming; a new value takes effect at the next showAsDropDown.
        this.alpha = alpha;
    }

    /**
     * The click handler reads whatever the latest call stored, so these values have to be passed
     * again on every show.
     */
    public void showAsDropDown(View anchor, int xoff, int yoff, String certificateId, String dataSource) {
        this.certificateId = certificateId;
        this.dataSource = dataSource;
        dim(alpha);
        showAsDropDown(anchor, xoff, yoff);
    }

    private void dim(float value) {
        // Setting alpha on the window attributes fades the activity's whole window, not one view.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = value;
        activity.getWindow().setAttributes(params);
    }
}
