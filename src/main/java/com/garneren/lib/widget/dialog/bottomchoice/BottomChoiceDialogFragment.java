/*
 * A bottom sheet dialog built in code from a Builder: an optional grey title, one black row per
 * item, and a close row. Builder.build hands the fragment the Builder itself, not a copy.
 * onCreateView reads the Builder's fields when the view is made, so changes to the Builder before
 * then still show. An item tap reports the row's index and does not dismiss the dialog. The close
 * row either calls the close listener or dismisses the dialog. onStart pins the window to the
 * bottom of the screen at full width.
 */
package com.garneren.lib.widget.dialog.bottomchoice;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnSingleChoiceListener;

import java.util.ArrayList;

/**
 * A sheet at the bottom of the screen: an optional title, one row per item and a close row. A
 * tapped row is told to the choice listener with its index; the close row to the close listener.
 */
public class BottomChoiceDialogFragment extends DialogFragment {
    /**
     * Set only by Builder.build and not saved in the arguments. If the system recreates the
     * fragment, this is null and onCreateView uses an empty Builder: only the close row, with no
     * listeners.
     */
    private Builder builder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (builder == null) {
            builder = new Builder();
        }
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The title row gets no click handler, so taps on it do nothing.
        if (builder.title != null) {
            row(root, builder.title, Color.GRAY);
        }
        for (int i = 0; i < builder.items.size(); i++) {
            // Copied into a final local so each lambda keeps its own index. With items "A" and
            // "B", tapping "B" calls onSingleChoice(dialog, 1).
            final int which = i;
            row(root, builder.items.get(i), Color.BLACK).setOnClickListener(v -> {
                // The dialog stays open after a choice; the choice listener must dismiss it if
                // needed.
                if (builder.onSingleChoiceListener != null) {
                    builder.onSingleChoiceListener.onSingleChoice(this, which);
                }
            });
        }
        row(root, builder.closeText, Color.DKGRAY).setOnClickListener(v -> {
            // A close listener takes over dismissing. If it does not call dismiss, the sheet stays
            // open.
            if (builder.onCloseListener != null) {
                builder.onCloseListener.onClose(this);
            } else {
                dismiss();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog's window exists by then. Bottom gravity and full
        // width make the window a sheet.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(LinearLayout parent, CharSequence text, int color) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(color);
        // The single-argument setTextSize uses sp units.
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(DensityUtils.dip2px(parent.getContext(), 50));
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public static class Builder {
        CharSequence title;
        /**
         * Must not be null, because onCreateView reads its size; setItems(null) would break view
         * creation.
         */
        ArrayList<CharSequence> items = new ArrayList<>();
        /**
         * The default close text, used unless setCloseText is called.
         */
        CharSequence closeText = "取消";
        OnSingleChoiceListener<BottomChoiceDialogFragment> onSingleChoiceListener;
        OnCloseListener<BottomChoiceDialogFragment> onCloseListener;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setItems(ArrayList<CharSequence> items) {
            // The list is kept as passed. Changes to it before the view is created still show.
            this.items = items;
            return this;
        }

        public Builder setCloseText(CharSequence closeText) {
            this.closeText = closeText;
            return this;
        }

        public Builder setOnSingleChoiceListener(OnSingleChoiceListener<BottomChoiceDialogFragment> listener) {
            this.onSingleChoiceListener = listener;
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener<BottomChoiceDialogFragment> listener) {
            this.onCloseListener = listener;
            return this;
        }

        public BottomChoiceDialogFragment build() {
            BottomChoiceDialogFragment fragment = new BottomChoiceDialogFragment();
            // The fragment keeps this Builder by reference. Later setter calls, before the view is
            // created, still take effect.
            fragment.builder = this;
            return fragment;
        }
    }
}
