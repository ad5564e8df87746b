/*
 * Inflates or wraps the permissionx_description_popup layout, a ConstraintLayout root containing
 * one LinearLayout. inflate passes the detached root to bind, which finds the LinearLayout by id.
 * If the view is found, bind builds the binding; if not, it throws a NullPointerException naming
 * the missing resource.
 */
package com.permissionx.guolindev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.permissionx.guolindev.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PermissionxDescriptionPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container found under ll_top_tip.
   */
  @NonNull
  public final LinearLayout llTopTip;

  private PermissionxDescriptionPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTopTip) {
    this.rootView = rootView;
    this.llTopTip = llTopTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionxDescriptionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionxDescriptionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView runs only when attachToParent is true and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.permissionx_description_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionxDescriptionPopupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below, reporting its id.
    int id;
    // With one lookup, any failure reports ll_top_tip.
    missingId: {
      id = R.id.ll_top_tip;
      LinearLayout llTopTip = ViewBindings.findChildViewById(rootView, id);
      if (llTopTip == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or it throws ClassCastException.
      return new PermissionxDescriptionPopupBinding((ConstraintLayout) rootView, llTopTip);
    }
    // Converts the failed id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
