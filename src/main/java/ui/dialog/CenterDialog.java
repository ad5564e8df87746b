/*
 * Centered dialog sized to a share of the screen width, plus a builder that collects a title, a
 * message, an optional input field and negative and positive buttons before inflating one layout.
 * createDialog inflates the binding into the builder's field, fills each view, and calls
 * updateButtons, which reads that binding and the buttons list to decide which buttons and
 * dividers show. Each button click passes its index, its label and the current input text to its
 * listener, then dismisses the dialog.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.eldero.jmportal.business.jssdk.R;
import com.eldero.jmportal.business.jssdk.databinding.JmDialogBinding;

import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 居中弹框
 */
public class CenterDialog extends Dialog {

    public View contentView;

    public CenterDialog(@NonNull Context context) {
        this(context, R.style.BottomSheet);
    }

    public CenterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 宽度为屏幕宽度的80%，居中显示
        Window window = getWindow();

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 80% of the value from DisplayUtils.getScreenWidth(), truncated to int; for
            // 1080 that gives 864.
            params.width = (int) (DisplayUtils.getScreenWidth() * 0.8);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            window.setAttributes(params);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload records the root view in contentView before handing it to Dialog.
        this.contentView = getLayoutInflater().inflate(layoutResID, null);
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(@NonNull View contentView, ViewGroup.LayoutParams params) {
        this.contentView = contentView;
        super.setContentView(contentView, params);
    }

    @Override
    public void setContentView(@NonNull View contentView) {
        this.contentView = contentView;
        super.setContentView(contentView);
    }

    public static class CenterDialogBuilder {

        public interface OnPositiveClickListener {

            void onClick(int which, String text, String inputText);
        }

        public interface OnNegativeClickListener {

            void onClick(int which, String text, String inputText);
        }

        public final Context context;
        /**
         * Set by createDialog and read by updateButtons, so updateButtons only works after
         * createDialog has inflated the layout; each createDialog call replaces it.
         */
        public JmDialogBinding binding = null;
        public CharSequence title = null;
        public CharSequence message = null;
        public CharSequence hint = null;
        public CharSequence inputText = null;
        /**
         * Gets one entry for every setNegativeButton or setPositiveButton call; its size, not its
         * contents, picks the button layout.
         */
        public final List<CharSequence> buttons = new ArrayList<>();
        public CharSequence positiveText = null;
        public OnPositiveClickListener positiveListener;

        public CharSequence negativeText = null;
        public OnNegativeClickListener negativeListener;

        public boolean showInput = false;

        public CenterDialogBuilder(Context context) {
            this.context = context;
        }

        public CenterDialog create() {
            // create builds a cancelable dialog; createDialog(false) stops the back key from
            // cancelling it.
            return createDialog(true);
        }

        public CenterDialog createDialog(boolean cancelable) {
            CenterDialog dlg = new CenterDialog(context);
            binding = JmDialogBinding.inflate(dlg.getLayoutInflater());
            dlg.setCancelable(cancelable);
            dlg.setContentView(binding.getRoot());
            binding.dialogTilteTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            binding.dialogTilteTv.setText(title);
            binding.dialogMsgTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            binding.dialogMsgTv.setText(message);
            binding.dialogEt.setVisibility(showInput ? View.VISIBLE : View.GONE);
            // The input field's hint and text are set even when it is hidden, so enableInput only
            // changes its visibility.
            binding.dialogEt.setHint(hint);
            binding.dialogEt.setText(inputText);
            binding.dialogNegativeBtn.setText(negativeText);
            binding.dialogPositiveBtn.setText(positiveText);
            updateButtons();
            binding.dialogNegativeBtn.setOnClickListener(v -> {
                if (negativeListener != null) {
                    // Negative clicks report 0 and positive clicks report 1. The label must be
                    // non-null whenever a listener is set, and concatenating with an empty string
                    // turns the field's text into a String.
                    negativeListener.onClick(0, negativeText.toString(), "" + binding.dialogEt.getText());
                }
                dlg.dismiss();
            });
            binding.dialogPositiveBtn.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(1, positiveText.toString(), "" + binding.dialogEt.getText());
                }
                dlg.dismiss();
            });
            return dlg;
        }

        public final void updateButtons() {
            // No buttons: both buttons and both dividers are hidden.
            if (buttons.size() == 0) {
                binding.dialogHorizontalDivierView.setVisibility(View.GONE);
                binding.dialogVerticalDivierView.setVisibility(View.GONE);
                binding.dialogNegativeBtn.setVisibility(View.GONE);
                binding.dialogPositiveBtn.setVisibility(View.GONE);
            } else {
                binding.dialogHorizontalDivierView.setVisibility(View.VISIBLE);
                binding.dialogNegativeBtn.setVisibility(View.VISIBLE);
                binding.dialogPositiveBtn.setVisibility(View.VISIBLE);
                // One button: the vertical divider is hidden, and whichever side has a non-empty
                // label stays visible. For setPositiveButton("OK", l) alone, the positive text is
                // set and the negative text is null, so only the positive button shows.
                if (buttons.size() == 1) {
                    binding.dialogVerticalDivierView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(positiveText)) {
                        binding.dialogNegativeBtn.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(negativeText)) {
                        binding.dialogPositiveBtn.setVisibility(View.GONE);
                    }
                } else if (buttons.size() == 2) {
                    // Two buttons show side by side, with the vertical divider between them.
                    binding.dialogVerticalDivierView.setVisibility(View.VISIBLE);
                }
            }
        }

        public CenterDialogBuilder enableInput() {
            // Only shows the input field; its value is read back in the button clicks.
            showInput = true;
            return this;
        }

        public CenterDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public CenterDialogBuilder setNegativeButton(CharSequence text, OnNegativeClickListener listener) {
            this.negativeText = text;
            this.buttons.add(text);
            negativeListener = listener;
            return this;
        }

        public CenterDialogBuilder setPositiveButton(CharSequence text, OnPositiveClickListener listener) {
            this.positiveText = text;
            this.buttons.add(text);
            positiveListener = listener;
            return this;
        }

        public CenterDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
    }
}
