/*
 * Inflates or wraps the permissionx_top_tip_layout layout: a ConstraintLayout root with a title
 * and a content text view. inflate hands the detached root to bind, which looks up both text views
 * by id and throws a NullPointerException naming the first one missing. The root is held twice, as
 * rootView and as clTopTipPermissionRequestTopTip, so both refer to one view.
 */
package com.permissionx.guolindev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.permissionx.guolindev.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PermissionxTopTipLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than searching children.
   */
  @NonNull
  public final ConstraintLayout clTopTipPermissionRequestTopTip;

  @NonNull
  public final TextView tvTipContent;

  @NonNull
  public final TextView tvTipTitle;

  private PermissionxTopTipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopTipPermissionRequestTopTip, @NonNull TextView tvTipContent,
      @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.clTopTipPermissionRequestTopTip = clTopTipPermissionRequestTopTip;
    this.tvTipContent = tvTipContent;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionxTopTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionxTopTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.permissionx_top_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionxTopTipLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // No lookup here, so the root cannot trigger the missing-view error; it is cast before any
      // child check runs.
      ConstraintLayout clTopTipPermissionRequestTopTip = (ConstraintLayout) rootView;

      // tv_tip_content is checked before tv_tip_title, so if both are absent the content id is
      // reported.
      id = R.id.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as the named container field.
      return new PermissionxTopTipLayoutBinding((ConstraintLayout) rootView,
          clTopTipPermissionRequestTopTip, tvTipContent, tvTipTitle);
    }
    // Resource name of whichever id failed, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
