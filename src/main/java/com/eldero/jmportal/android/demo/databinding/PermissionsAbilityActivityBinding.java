/*
 * Wraps the permissions screen's view tree in an object holding its root and six required child
 * views. Both inflate overloads end in bind, which looks up each child by ID in a fixed order and
 * builds the object only when all of them are present. The first absent ID stops the lookup and is
 * reported by name in a NullPointerException. Once built, every field holds a non-null view and
 * never changes.
 */
package com.eldero.jmportal.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldero.jmportal.android.demo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to the views of permissions_ability_activity.
 */
public final class PermissionsAbilityActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's root container; bind
   * casts the given root to this type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public field is filled by bind only after its lookup returned non-null, so callers can
   * use these views without null checks.
   */
  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final TextView tvCameraPermission;

  @NonNull
  public final TextView tvLocationPermission;

  @NonNull
  public final TextView tvReadExternalStoragePermission;

  @NonNull
  public final TextView tvRecordPermission;

  /**
   * Private so that bind is the only way to build an instance; it stores the views as given and
   * checks nothing itself.
   */
  private PermissionsAbilityActivityBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivTopBack, @NonNull TextView tvCameraPermission, @NonNull TextView tvLocationPermission, @NonNull TextView tvReadExternalStoragePermission, @NonNull TextView tvRecordPermission) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivTopBack = ivTopBack;
    this.tvCameraPermission = tvCameraPermission;
    this.tvLocationPermission = tvLocationPermission;
    this.tvReadExternalStoragePermission = tvReadExternalStoragePermission;
    this.tvRecordPermission = tvRecordPermission;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsAbilityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root's own layout_*
    // attributes get no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsAbilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but false keeps the
    // inflater from adding it, so bind always receives the inflated root rather than the parent;
    // when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.permissions_ability_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsAbilityActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so after any break the variable names the first
    // view not found; a layout lacking tv_location_permission, for example, fails after three
    // successful lookups and reports that ID.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_top_back;
      ImageView ivTopBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBack == null) {
        break missingId;
      }

      id = R.id.tv_camera_permission;
      TextView tvCameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraPermission == null) {
        break missingId;
      }

      id = R.id.tv_location_permission;
      TextView tvLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermission == null) {
        break missingId;
      }

      id = R.id.tv_read_external_storage_permission;
      TextView tvReadExternalStoragePermission = ViewBindings.findChildViewById(rootView, id);
      if (tvReadExternalStoragePermission == null) {
        break missingId;
      }

      id = R.id.tv_record_permission;
      TextView tvRecordPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordPermission == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; throws ClassCastException if the root is not a
      // LinearLayoutCompat.
      return new PermissionsAbilityActivityBinding((LinearLayoutCompat) rootView, clTopBar, ivTopBack, tvCameraPermission, tvLocationPermission, tvReadExternalStoragePermission, tvRecordPermission);
    }
    // getResourceName turns the numeric ID into its full resource name, such as one ending in
    // id/tv_record_permission, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
