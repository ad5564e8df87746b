/*
 * Builds a short-lived tip dialog whose body is an optional icon above an optional message. Both
 * views are added at build time to the container of an inflated base layout. Callers set values on
 * a Builder with setIconType and setMessage, then call build or buildDialog. That call creates the
 * dialog with the TipDialog theme, fills its content and returns it without showing it. When the
 * dialog is later created, onCreate stretches its window to the full screen width.
 */
package com.eldero.jmportal.business.jssdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.eldero.jmportal.business.jssdk.R;
import com.eldero.jmportal.base.databinding.BaseTipDialogLayoutBinding;

import app.util.DisplayUtils;

import ui.dialog.DialogOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import imageloader.ImageLoader;

import imagerequest.LoadingRequest;

/**
 * 提示对话框，可显示图标和文字
 **/
public class JmTipDialog extends Dialog {
    /**
     * Holds the icon type and message until build time. The setters return the builder so calls
     * can be chained, and each build call makes a new dialog and new views from the current field
     * values.
     */
    public static class Builder {
        /**
         * Source-only int constants; the annotation lets lint flag a value passed to setIconType
         * that is not one of the five listed here.
         */
        @IntDef({IconType.NONE, IconType.LOADING, IconType.DONE, IconType.ERROR, IconType.INFO})
        @Retention(RetentionPolicy.SOURCE)
        public @interface IconType {
            /**
             * 无
             */
            int NONE = 0;
            /**
             * 加载中
             */
            int LOADING = 1;
            /**
             * 完成
             */
            int DONE = 2;
            /**
             * 错误
             */
            int ERROR = 3;
            /**
             * 信息
             */
            int INFO = 4;
        }

        public final Context context;
        public int iconType = IconType.NONE;
        public CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置图标类型，默认无
         *
         * @param iconType 图标类型
         */
        public Builder setIconType(@IconType int iconType) {
            this.iconType = iconType;
            return this;
        }

        /**
         * 设置消息内容
         *
         * @param message 正文
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Short form of buildDialog that makes the dialog cancelable, so the back key dismisses
         * it.
         */
        public JmTipDialog build() {
            return buildDialog(true);
        }

        public JmTipDialog buildDialog(boolean cancelable) {
            // With a null options argument, this constructor chains to the single-context one,
            // which applies the TipDialog theme.
            final JmTipDialog dialog = new JmTipDialog(context, null);

            // Inflating with the dialog's own inflater lets the layout resolve its attributes
            // against the dialog's themed context rather than the bare builder context.
            BaseTipDialogLayoutBinding binding = BaseTipDialogLayoutBinding.inflate(dialog.getLayoutInflater());

            dialog.setCancelable(cancelable);
            dialog.setContentView(binding.getRoot());

            // A value outside the five constants matches no case and adds no icon, yet the margin
            // check below still counts it as having one; for example iconType 7 gives the text a
            // 12 dp top margin with nothing above it.
            switch (iconType) {
                case IconType.NONE:
                    break;
                // The loading icon gets a fixed 42 by 32 dp box, and its image comes through the
                // image loader from the loading drawable rather than being set directly.
                case IconType.LOADING: {
                    ImageView showView = new ImageView(context);
                    showView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(42), DisplayUtils.dpToPx(32)));

                    LoadingRequest request = new LoadingRequest.Builder(context)
                            .setIconRes(R.drawable.jm_status_loading_icon)
                            .setTargetView(showView)
                            .build();
                    ImageLoader.with(context).load(request);

                    binding.contentWrap.addView(showView);

                    break;
                }
                // The three static icons share one wrap_content ImageView and differ only in the
                // drawable picked below.
                case IconType.DONE:
                case IconType.ERROR:
                case IconType.INFO: {
                    ImageView showView = new ImageView(context);
                    showView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    if (iconType == IconType.DONE) {
                        showView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jm_tip_done_icon));
                    } else if (iconType == IconType.ERROR) {
                        showView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jm_tip_error_icon));
                    } else {
                        showView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jm_tip_info_icon));
                    }

                    binding.contentWrap.addView(showView);

                    break;
                }
            }

            // A null or empty message adds no text view, so an iconless dialog with no message
            // shows an empty container.
            if (message != null && message.length() > 0) {
                TextView showTv = new TextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // 有图标的时候设置正文的上边距
                if (iconType != IconType.NONE) {
                    lp.topMargin = DisplayUtils.dpToPx(12);
                }
                showTv.setLayoutParams(lp);

                // Long messages are cut to two lines with a trailing ellipsis. The text is white
                // at 14 sp, so it scales with the user's font size setting.
                showTv.setEllipsize(TextUtils.TruncateAt.END);
                showTv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                showTv.setMaxLines(2);
                showTv.setTextColor(Color.WHITE);
                showTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                showTv.setText(message);

                // Added after any icon, so the message always sits after the icon in the
                // container's child order.
                binding.contentWrap.addView(showTv);
            }

            return dialog;
        }
    }

    /**
     * Delegates to the single-context constructor, so the dialog is built with the TipDialog
     * theme.
     */
    public JmTipDialog(Context context, DialogOptions dialogOptions) {
        this(context);
    }

    /**
     * Runs when the dialog is first created. Setting the width to MATCH_PARENT after
     * super.onCreate overrides the window width the theme gives, and the null check guards
     * getWindow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Tip dialogs made from a bare context use R.style.TipDialog as their theme.
     */
    public JmTipDialog(@NonNull Context context) {
        this(context, R.style.TipDialog);
    }

    /**
     * Passes any theme id straight to Dialog, bypassing the default tip theme.
     */
    public JmTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
