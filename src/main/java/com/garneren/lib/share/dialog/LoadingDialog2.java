/*
 * Shows a modal loading dialog whose spinner icon spins without end while visible, and finishes
 * the owning activity whenever the dialog is dismissed.
 */
package com.garneren.lib.share.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.garneren.lib.share.R;

public class LoadingDialog2 extends AppCompatDialog {

    private ImageView spinnerIcon;

    private Activity activity;

    public LoadingDialog2(Activity activity) {
        super(activity, R.style.ShareLibLoadingDialog);
        this.activity = activity;
    }

    /**
     * Closing this dialog also ends the activity passed to the constructor.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (this.activity != null){
            this.activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_lib_loading_layout);
        spinnerIcon = findViewById(R.id.share_lib_loading_icon);
    }

    @Override
    public void onStop() {
        // Stops the endless rotation started in show so it does not outlive the visible dialog.
        spinnerIcon.clearAnimation();
        super.onStop();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, which sets spinnerIcon before it is animated
        // below.
        super.show();
        // One full turn around the icon's centre every 1000 ms, restarting forever at a constant
        // speed because of the linear interpolator.
        Animation rotateAnimation  = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        spinnerIcon.startAnimation(rotateAnimation);
    }
}
