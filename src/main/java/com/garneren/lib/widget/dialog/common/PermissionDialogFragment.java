/*
 * Builds a single-button notice dialog in code from a Builder. Every text view comes from
 * ConfirmDialogFragment's text helper, so all text starts dark grey and centred. build() hands the
 * builder itself to the fragment, and onCreateView reads it to lay out a white, horizontally
 * centred column: an optional title, an optional fixed-size image, the description and the confirm
 * text. The confirm text passes the dialog to its listener or, with no listener, dismisses it.
 */
package com.garneren.lib.widget.dialog.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.widget.dialog.OnConfirmListener;

/**
 * A centred notice with an optional title, an image, a description and one confirm button, which
 * calls its listener with the dialog (or just closes it).
 */
public class PermissionDialogFragment extends DialogFragment {
    /**
     * Starts as a default Builder, so a fragment made without build() still gets a view: no title
     * because it is null, no image, and cancelable.
     */
    private Builder builder = new Builder();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // closable decides whether back press and outside touch cancel the dialog. The confirm
        // text is the other way out.
        setCancelable(builder.closable);
        int pad = DensityUtils.dip2px(requireContext(), 16);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        // Both conditions are needed. A title set but made invisible, or visible but never set,
        // adds no view.
        if (builder.titleVisible && builder.title != null) {
            text(root, builder.title, 18);
        }
        // Zero means no image resource, since 0 is never a valid resource id. The image then takes
        // no space.
        if (builder.imageRes != 0) {
            ImageView image = new ImageView(requireContext());
            image.setImageResource(builder.imageRes);
            // The image gets a fixed 120 by 90 dp box, whatever the image's own size.
            root.addView(image, new LinearLayout.LayoutParams(DensityUtils.dip2px(requireContext(), 120), DensityUtils.dip2px(requireContext(), 90)));
        }
        // The description is always added, with 16 dp of padding above and below.
        text(root, builder.desc, 15).setPadding(0, pad, 0, pad);
        // The shared helper makes this text dark grey. The next lines replace that with the accent
        // colour and give it a 44 dp minimum height so it works as a button.
        TextView confirm = text(root, builder.confirmText, 16);
        confirm.setTextColor(Color.parseColor("#27A5F9"));
        confirm.setMinHeight(DensityUtils.dip2px(requireContext(), 44));
        // As in ConfirmDialogFragment, a listener must dismiss the dialog itself if it should
        // close.
        confirm.setOnClickListener(v -> {
            if (builder.onConfirmListener != null) {
                builder.onConfirmListener.onConfirm(this);
            } else {
                dismiss();
            }
        });
        return root;
    }

    /**
     * Fixes the colour to dark grey and centres the text. The size in sp is left to the caller.
     */
    private static TextView text(ViewGroup parent, CharSequence text, int sp) {
        TextView view = ConfirmDialogFragment.text(parent, text, Color.DKGRAY, sp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public static class Builder {
        CharSequence title;
        boolean titleVisible = true;
        boolean closable = true;
        CharSequence desc;
        int imageRes;
        CharSequence confirmText = "确定";
        OnConfirmListener<PermissionDialogFragment> onConfirmListener;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleVisible(boolean visible) {
            this.titleVisible = visible;
            return this;
        }

        public Builder setClosable(boolean closable) {
            this.closable = closable;
            return this;
        }

        public Builder setDesc(CharSequence desc) {
            this.desc = desc;
            return this;
        }

        public Builder setImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder setConfirmText(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener<PermissionDialogFragment> listener) {
            this.onConfirmListener = listener;
            return this;
        }

        /**
         * Shares this builder with the fragment rather than copying it, so later setter calls
         * affect any view the fragment makes afterwards.
         */
        public PermissionDialogFragment build() {
            PermissionDialogFragment fragment = new PermissionDialogFragment();
            fragment.builder = this;
            return fragment;
        }
    }
}
