/*
 * Holds typed references to the views of the version update dialog layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout and hand the result to bind. bind
 * looks up each required child by id and builds the holder only when all ten are found; otherwise
 * it throws an exception that names the first id that was missing.
 */
package com.eldero.jmportal.business.versionupdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldero.jmportal.business.versionupdate.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VersionUpdateDialogBinding implements ViewBinding {
    @NonNull
    public final TextView btnUpdateNegative;
    @NonNull
    public final Button btnUpdatePositive;
    @NonNull
    public final ConstraintLayout clProgress;
    @NonNull
    public final ImageView ivTop;
    @NonNull
    public final LinearLayout llPositive;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvUpdateMessage;
    @NonNull
    public final TextView tvUpdateProgress;
    @NonNull
    public final TextView tvUpdateSize;
    @NonNull
    public final TextView tvUpdateTitle;

    /**
     * The constructor is private, so instances come only from bind, which has already checked that
     * every view is present.
     */
    private VersionUpdateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnUpdateNegative, @NonNull Button btnUpdatePositive, @NonNull ConstraintLayout clProgress, @NonNull ImageView ivTop, @NonNull LinearLayout llPositive, @NonNull ProgressBar progressBar, @NonNull TextView tvUpdateMessage, @NonNull TextView tvUpdateProgress, @NonNull TextView tvUpdateSize, @NonNull TextView tvUpdateTitle) {
        this.rootView = rootView;
        this.btnUpdateNegative = btnUpdateNegative;
        this.btnUpdatePositive = btnUpdatePositive;
        this.clProgress = clProgress;
        this.ivTop = ivTop;
        this.llPositive = llPositive;
        this.progressBar = progressBar;
        this.tvUpdateMessage = tvUpdateMessage;
        this.tvUpdateProgress = tvUpdateProgress;
        this.tvUpdateSize = tvUpdateSize;
        this.tvUpdateTitle = tvUpdateTitle;
    }

    @NonNull
    public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent and without attaching, so the root gets no layout params from
        // a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches here. When a parent is given it only supplies layout params,
        // and the attaching is done by addView below, which needs a non-null viewGroup when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.version_update_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static VersionUpdateDialogBinding bind(@NonNull View view) {
        // 记录当前查找的控件 ID，缺失时用于报错
        int id = R.ViewId.btn_update_negative;
        // The lookups run in a fixed order, and each one is nested inside the previous success.
        // The first null therefore skips the rest and falls through to the throw while id still
        // holds that view's id. For example, if tv_update_size is absent, the message names it and
        // tv_update_title is never searched.
        TextView btnUpdateNegative = (TextView) ViewBindings.findChildViewById(view, id);
        if (btnUpdateNegative != null) {
            id = R.ViewId.btn_update_positive;
            Button btnUpdatePositive = (Button) ViewBindings.findChildViewById(view, id);
            if (btnUpdatePositive != null) {
                id = R.ViewId.cl_progress;
                ConstraintLayout clProgress = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (clProgress != null) {
                    id = R.ViewId.iv_top;
                    ImageView ivTop = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (ivTop != null) {
                        id = R.ViewId.ll_positive;
                        LinearLayout llPositive = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (llPositive != null) {
                            id = R.ViewId.progress_bar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = R.ViewId.tv_update_message;
                                TextView tvUpdateMessage = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvUpdateMessage != null) {
                                    id = R.ViewId.tv_update_progress;
                                    TextView tvUpdateProgress = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvUpdateProgress != null) {
                                        id = R.ViewId.tv_update_size;
                                        TextView tvUpdateSize = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvUpdateSize != null) {
                                            id = R.ViewId.tv_update_title;
                                            TextView tvUpdateTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvUpdateTitle != null) {
                                                // The root itself is cast, so bind throws
                                                // ClassCastException if the given view is not a
                                                // ConstraintLayout.
                                                return new VersionUpdateDialogBinding((ConstraintLayout) view, btnUpdateNegative, btnUpdatePositive, clProgress, ivTop, llPositive, progressBar, tvUpdateMessage, tvUpdateProgress, tvUpdateSize, tvUpdateTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id back into its package:type/name form for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // j1.a_2
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root on every call, which is the view that was passed to bind.
        return this.rootView;
    }
}
