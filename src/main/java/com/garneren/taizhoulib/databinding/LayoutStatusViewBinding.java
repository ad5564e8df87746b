/*
 * Binds the layout_status_view layout, which holds separate empty, error and loading panels plus a
 * footer retry text view, a progress bar and an empty-state text, all under a FrameLayout root.
 * bind resolves six children by id and uses the root itself as statusRoot, so getRoot and that
 * field expose the same FrameLayout. The first absent child aborts binding with its resource name
 * in a NullPointerException. The inflate overloads only produce the tree and delegate to bind.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.taizhoulib.R;

public final class LayoutStatusViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnFooterRetry;

  @NonNull
  public final ProgressBar progressFooter;

  @NonNull
  public final LinearLayout statusEmpty;

  @NonNull
  public final LinearLayout statusError;

  @NonNull
  public final LinearLayout statusLoading;

  /**
   * Not looked up by id: it is the root view, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout statusRoot;

  @NonNull
  public final TextView tvEmpty;

  private LayoutStatusViewBinding(@NonNull FrameLayout rootView, @NonNull TextView btnFooterRetry,
      @NonNull ProgressBar progressFooter, @NonNull LinearLayout statusEmpty,
      @NonNull LinearLayout statusError, @NonNull LinearLayout statusLoading,
      @NonNull FrameLayout statusRoot, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnFooterRetry = btnFooterRetry;
    this.progressFooter = progressFooter;
    this.statusEmpty = statusEmpty;
    this.statusError = statusError;
    this.statusLoading = statusLoading;
    this.statusRoot = statusRoot;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attachToRoot false only gives the root the parent's layout params.
    // Attaching is left to the addView below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // Order matters for the message. The lookups go btn_footer_retry, progress_footer,
    // status_empty, status_error, status_loading, tv_empty, and the first null one is reported.
    missingId: {
      id = R.id.btn_footer_retry;
      TextView btnFooterRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnFooterRetry == null) {
        break missingId;
      }

      id = R.id.progress_footer;
      ProgressBar progressFooter = ViewBindings.findChildViewById(rootView, id);
      if (progressFooter == null) {
        break missingId;
      }

      id = R.id.status_empty;
      LinearLayout statusEmpty = ViewBindings.findChildViewById(rootView, id);
      if (statusEmpty == null) {
        break missingId;
      }

      id = R.id.status_error;
      LinearLayout statusError = ViewBindings.findChildViewById(rootView, id);
      if (statusError == null) {
        break missingId;
      }

      id = R.id.status_loading;
      LinearLayout statusLoading = ViewBindings.findChildViewById(rootView, id);
      if (statusLoading == null) {
        break missingId;
      }

      // No id is assigned for this step. The only break after it is for tv_empty, and id is set to
      // tv_empty before that break, so the root step never appears in the message.
      FrameLayout statusRoot = (FrameLayout) rootView;

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // rootView and statusRoot are the same FrameLayout passed twice, so layout changes made
      // through either field affect both.
      return new LayoutStatusViewBinding((FrameLayout) rootView, btnFooterRetry, progressFooter,
          statusEmpty, statusError, statusLoading, statusRoot, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
