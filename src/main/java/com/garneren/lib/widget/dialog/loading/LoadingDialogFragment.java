/*
 * Shows a loading indicator built in code: a centred vertical column holding an optional image
 * that spins without end and an optional white message. Unlike the dialogs in the common package,
 * Builder.build() copies the message and image resource into the fragment's own fields. Changing
 * the builder after build() therefore has no effect on a fragment it already made.
 */
package com.garneren.lib.widget.dialog.loading;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A loading dialog: a turning image and, when given, a message under it.
 */
public class LoadingDialogFragment extends DialogFragment {
    /**
     * Null means no message view is added.
     */
    private CharSequence message;
    /**
     * Zero means no spinning image is added.
     */
    private int rotateImageRes;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        if (rotateImageRes != 0) {
            ImageView image = new ImageView(requireContext());
            image.setImageResource(rotateImageRes);
            // The pivot sits at half the view's own width and height, so the image turns around
            // its centre.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // One full turn takes 1000 ms and repeats without end at constant speed because of the
            // linear interpolator.
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            image.startAnimation(rotate);
            root.addView(image);
        }
        if (message != null) {
            TextView text = new TextView(requireContext());
            text.setText(message);
            // The message is white, and the root itself sets no background colour.
            text.setTextColor(Color.WHITE);
            root.addView(text);
        }
        return root;
    }

    public static class Builder {
        private CharSequence message;
        private int rotateImageRes;

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setRotateImageRes(int res) {
            this.rotateImageRes = res;
            return this;
        }

        public LoadingDialogFragment build() {
            LoadingDialogFragment fragment = new LoadingDialogFragment();
            fragment.message = message;
            fragment.rotateImageRes = rotateImageRes;
            return fragment;
        }
    }
}
