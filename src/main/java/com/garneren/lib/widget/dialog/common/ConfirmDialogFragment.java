/*
 * Builds a confirm dialog's view in code from a Builder. build() hands the builder itself to a new
 * fragment, and onCreateView reads it each time the view is made, so setter calls on that builder
 * after build() still show in a later view. The view is a white vertical column: an optional
 * title, the description, and a row of up to two buttons that share its width equally. Each button
 * passes the dialog to its listener, which then decides whether to dismiss it. A button with no
 * listener dismisses the dialog itself.
 */
package com.garneren.lib.widget.dialog.common;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;

/**
 * A centred dialog with an optional title, a description and two buttons (close, confirm). The
 * buttons call their listeners with the dialog; a button without a listener just closes it.
 */
public class ConfirmDialogFragment extends DialogFragment {
    /**
     * Set only by Builder.build(). It is null for a fragment made any other way, such as by its
     * no-argument constructor.
     */
    private Builder builder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment made without build() falls back to the defaults: no title, no description,
        // both buttons shown, and cancelable.
        if (builder == null) {
            builder = new Builder();
        }
        // Applied here rather than in build(), so it follows the builder's state each time the
        // view is made.
        setCancelable(builder.cancelable);
        // One 16 dp pad, converted to pixels, serves both as the outer padding and as the
        // description's top and bottom padding.
        int pad = DensityUtils.dip2px(requireContext(), 16);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        // With a null title no title view is added at all, so the description becomes the first
        // child.
        if (builder.title != null) {
            TextView title = text(root, builder.title, builder.titleColor, 18);
            title.setGravity(Gravity.CENTER);
        }
        // The description view is always added, even when desc is null. It then shows no text but
        // still takes its vertical padding.
        TextView desc = text(root, builder.desc, Color.DKGRAY, 15);
        desc.setGravity(Gravity.CENTER);
        desc.setPadding(0, pad, 0, pad);
        // Horizontal by default. Buttons added to it get zero width and weight 1, so one visible
        // button fills the row and two split it in half.
        LinearLayout buttons = new LinearLayout(requireContext());
        root.addView(buttons);
        if (!builder.hideCloseButton) {
            TextView close = button(buttons, builder.closeText, builder.closeTextColor);
            // The click itself does not dismiss. A listener must call dismiss() on the dialog it
            // receives if the dialog should close.
            close.setOnClickListener(v -> {
                if (builder.onCloseListener != null) {
                    builder.onCloseListener.onClose(this);
                } else {
                    dismiss();
                }
            });
        }
        if (!builder.hideConfirmButton) {
            TextView confirm = button(buttons, builder.confirmText, builder.confirmTextColor);
            confirm.setOnClickListener(v -> {
                if (builder.onConfirmListener != null) {
                    builder.onConfirmListener.onConfirm(this);
                } else {
                    dismiss();
                }
            });
        }
        return root;
    }

    /**
     * Package-visible and static so PermissionDialogFragment can reuse it. It creates the text
     * view, sets its text size in sp, and adds it to the parent before returning it.
     */
    static TextView text(ViewGroup parent, CharSequence text, int color, int sp) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        parent.addView(view);
        return view;
    }

    /**
     * Width 0 with weight 1 lets the row share its width among the visible buttons. A 44 dp
     * minimum height keeps each tap target tall even with short text.
     */
    private TextView button(LinearLayout parent, CharSequence text, int color) {
        TextView view = text(parent, text, color, 16);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(DensityUtils.dip2px(parent.getContext(), 44));
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    /**
     * Tags the fragment with the class's simple name, so every instance shown this way uses the
     * same tag.
     */
    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    /**
     * Fields are package-private and read directly by the fragment. Every setter returns this for
     * chaining.
     */
    public static class Builder {
        CharSequence title;
        CharSequence desc;
        int titleColor = Color.BLACK;
        /**
         * Default button texts and colours apply unless the matching setter is called.
         */
        CharSequence confirmText = "确定";
        int confirmTextColor = Color.parseColor("#27A5F9");
        CharSequence closeText = "取消";
        int closeTextColor = Color.parseColor("#666666");
        boolean cancelable = true;
        boolean hideConfirmButton;
        boolean hideCloseButton;
        OnConfirmListener<ConfirmDialogFragment> onConfirmListener;
        OnCloseListener<ConfirmDialogFragment> onCloseListener;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setDesc(CharSequence desc) {
            this.desc = desc;
            return this;
        }

        public Builder setConfirmText(CharSequence text) {
            this.confirmText = text;
            return this;
        }

        public Builder setConfirmTextColor(int color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder setCloseText(CharSequence text) {
            this.closeText = text;
            return this;
        }

        public Builder setCloseTextColor(int color) {
            this.closeTextColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setHideConfirmButton(boolean hide) {
            this.hideConfirmButton = hide;
            return this;
        }

        public Builder setHideCloseButton(boolean hide) {
            this.hideCloseButton = hide;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener<ConfirmDialogFragment> listener) {
            this.onConfirmListener = listener;
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener<ConfirmDialogFragment> listener) {
            this.onCloseListener = listener;
            return this;
        }

        /**
         * The fragment keeps this builder, not a copy of its values. One builder used for several
         * build() calls is therefore shared by all the fragments it made.
         */
        public ConfirmDialogFragment build() {
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.builder = this;
            return fragment;
        }
    }
}
