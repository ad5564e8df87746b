/*
 * Binds the file_ability_activity layout into eighteen final, typed view references: the
 * LinearLayoutCompat root plus seventeen children, which include image, linear-layout,
 * progress-bar, text and edit-text views. Control runs from an inflate method, or from a caller's
 * own inflation, into bind. bind searches the root for all seventeen child IDs in a fixed order.
 * Either every view is found and the private constructor stores them, or the first missing ID is
 * reported through an exception, so a binding never holds a partly resolved set of views.
 */
package com.eldero.jmportal.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldero.jmportal.android.demo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FileAbilityActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivDownloadSuccess;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final ImageView ivUploadSuccess;

  @NonNull
  public final LinearLayout llDownloadProgress;

  /**
   * Typed LinearLayoutCompat, unlike the two progress rows, which are plain LinearLayout. bind's
   * cast therefore requires the layout to use that exact class, or a subclass, under
   * ll_file_upload_result.
   */
  @NonNull
  public final LinearLayoutCompat llFileUploadResult;

  @NonNull
  public final LinearLayout llUploadProgress;

  /**
   * The progress bars are only located here. Their range and current value are left as the layout
   * defines them until a caller changes them through these references.
   */
  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final ProgressBar pbUpload;

  @NonNull
  public final TextView tvDownloadProgressValue;

  @NonNull
  public final TextView tvFileAccess;

  @NonNull
  public final TextView tvFileAccessPath;

  @NonNull
  public final TextView tvFileDownload;

  @NonNull
  public final TextView tvFilePath;

  @NonNull
  public final TextView tvFileUpload;

  /**
   * An EditText even though its name begins with tv. bind casts to EditText, so replacing it in
   * the layout with a read-only TextView would fail with ClassCastException.
   */
  @NonNull
  public final EditText tvFileUrl;

  @NonNull
  public final TextView tvUploadProgressValue;

  /**
   * The argument order must match the call in bind exactly. Many parameters share the type
   * TextView or ImageView, so two swapped arguments would still compile and silently bind the
   * wrong views.
   */
  private FileAbilityActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivDownloadSuccess,
      @NonNull ImageView ivTopBack, @NonNull ImageView ivUploadSuccess,
      @NonNull LinearLayout llDownloadProgress, @NonNull LinearLayoutCompat llFileUploadResult,
      @NonNull LinearLayout llUploadProgress, @NonNull ProgressBar pbDownload,
      @NonNull ProgressBar pbUpload, @NonNull TextView tvDownloadProgressValue,
      @NonNull TextView tvFileAccess, @NonNull TextView tvFileAccessPath,
      @NonNull TextView tvFileDownload, @NonNull TextView tvFilePath,
      @NonNull TextView tvFileUpload, @NonNull EditText tvFileUrl,
      @NonNull TextView tvUploadProgressValue) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivDownloadSuccess = ivDownloadSuccess;
    this.ivTopBack = ivTopBack;
    this.ivUploadSuccess = ivUploadSuccess;
    this.llDownloadProgress = llDownloadProgress;
    this.llFileUploadResult = llFileUploadResult;
    this.llUploadProgress = llUploadProgress;
    this.pbDownload = pbDownload;
    this.pbUpload = pbUpload;
    this.tvDownloadProgressValue = tvDownloadProgressValue;
    this.tvFileAccess = tvFileAccess;
    this.tvFileAccessPath = tvFileAccessPath;
    this.tvFileDownload = tvFileDownload;
    this.tvFilePath = tvFilePath;
    this.tvFileUpload = tvFileUpload;
    this.tvFileUrl = tvFileUrl;
    this.tvUploadProgressValue = tvUploadProgressValue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FileAbilityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileAbilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true LayoutInflater returns the
    // parent instead of the new view, and bind would then search the parent's tree.
    View root = inflater.inflate(R.layout.file_ability_activity, parent, false);
    if (attachToParent) {
      // Attaching only after inflation keeps root as the inflated layout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileAbilityActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID into id, so breaking out of this block leaves the failing
    // ID there. For example, if the layout lacks pb_upload, the first eight lookups succeed, id
    // stays R.id.pb_upload, and the remaining eight are skipped.
    missingId: {
      id = R.id.cl_top_bar;
      // findChildViewById searches below rootView, so the root view itself never satisfies any of
      // these IDs.
      ConstraintLayout clTopBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_download_success;
      ImageView ivDownloadSuccess = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadSuccess == null) {
        break missingId;
      }

      id = R.id.iv_top_back;
      ImageView ivTopBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopBack == null) {
        break missingId;
      }

      id = R.id.iv_upload_success;
      ImageView ivUploadSuccess = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUploadSuccess == null) {
        break missingId;
      }

      id = R.id.ll_download_progress;
      // Each result is cast straight to its field's class. A view with the right ID but another
      // class throws ClassCastException here, before the null check.
      LinearLayout llDownloadProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDownloadProgress == null) {
        break missingId;
      }

      id = R.id.ll_file_upload_result;
      LinearLayoutCompat llFileUploadResult = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llFileUploadResult == null) {
        break missingId;
      }

      id = R.id.ll_upload_progress;
      LinearLayout llUploadProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUploadProgress == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.pb_upload;
      ProgressBar pbUpload = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbUpload == null) {
        break missingId;
      }

      id = R.id.tv_download_progress_value;
      TextView tvDownloadProgressValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgressValue == null) {
        break missingId;
      }

      id = R.id.tv_file_access;
      TextView tvFileAccess = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileAccess == null) {
        break missingId;
      }

      id = R.id.tv_file_access_path;
      TextView tvFileAccessPath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileAccessPath == null) {
        break missingId;
      }

      id = R.id.tv_file_download;
      TextView tvFileDownload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileDownload == null) {
        break missingId;
      }

      id = R.id.tv_file_path;
      TextView tvFilePath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilePath == null) {
        break missingId;
      }

      id = R.id.tv_file_upload;
      TextView tvFileUpload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileUpload == null) {
        break missingId;
      }

      id = R.id.tv_file_url;
      EditText tvFileUrl = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvFileUrl == null) {
        break missingId;
      }

      id = R.id.tv_upload_progress_value;
      TextView tvUploadProgressValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUploadProgressValue == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned views. The root cast needs the layout's
      // outermost view to be a LinearLayoutCompat.
      return new FileAbilityActivityBinding((LinearLayoutCompat) rootView, clTopBar,
          ivDownloadSuccess, ivTopBack, ivUploadSuccess, llDownloadProgress, llFileUploadResult,
          llUploadProgress, pbDownload, pbUpload, tvDownloadProgressValue, tvFileAccess,
          tvFileAccessPath, tvFileDownload, tvFilePath, tvFileUpload, tvFileUrl,
          tvUploadProgressValue);
    }
    // Converts the numeric ID into its full resource name, so the message states which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised for a missing view, so a caller can't tell this case apart
    // from other null failures by type alone. Only the message identifies it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
