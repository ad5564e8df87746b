/*
 * Holds typed references to the progress bar and percentage text of the version update progress
 * layout. inflate builds that layout and passes it to bind. bind finds the two children by id, in
 * order, and if either is absent it throws an exception that names the missing id.
 */
package com.eldero.jmportal.business.versionupdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldero.jmportal.business.versionupdate.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VersionUpdateProgressViewBinding implements ViewBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvUpdateProgress;

    private VersionUpdateProgressViewBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView tvUpdateProgress) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.tvUpdateProgress = tvUpdateProgress;
    }

    @NonNull
    public static VersionUpdateProgressViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static VersionUpdateProgressViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attachment is left to addView below, so a true attachToParent needs a non-null
        // viewGroup. The one-argument overload passes null and false.
        View inflate = layoutInflater.inflate(R.layout.version_update_progress_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static VersionUpdateProgressViewBinding bind(@NonNull View view) {
        int id = R.ViewId.progress_bar;
        // id is updated before each lookup so that the exception below reports whichever view was
        // not found. A missing progress_bar stops the search before tv_update_progress is tried.
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = R.ViewId.tv_update_progress;
            TextView tvUpdateProgress = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvUpdateProgress != null) {
                // The root must be a ConstraintLayout, or this cast throws.
                return new VersionUpdateProgressViewBinding((ConstraintLayout) view, progressBar, tvUpdateProgress);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // j1.a_2
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
