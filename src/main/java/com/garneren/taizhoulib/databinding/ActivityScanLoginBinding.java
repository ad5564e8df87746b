/*
 * Binds the activity_scan_login layout, a RelativeLayout root with three required children, to
 * typed fields. inflate builds the tree and hands it to bind. bind exposes the root itself as one
 * of the fields, then searches for the rest and throws, naming the first ID it cannot find.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.lib.userbase.base.view.CommonTitleView;
import com.garneren.taizhoulib.R;

public final class ActivityScanLoginBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loginActivityLoginSwitchRoot;

  @NonNull
  public final TextView userCancel;

  @NonNull
  public final Button userLogin;

  @NonNull
  public final CommonTitleView userViewTitle;

  private ActivityScanLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loginActivityLoginSwitchRoot, @NonNull TextView userCancel,
      @NonNull Button userLogin, @NonNull CommonTitleView userViewTitle) {
    this.rootView = rootView;
    this.loginActivityLoginSwitchRoot = loginActivityLoginSwitchRoot;
    this.userCancel = userCancel;
    this.userLogin = userLogin;
    this.userViewTitle = userViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_scan_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanLoginBinding bind(@NonNull View rootView) {
    // The root is cast up front and reused as loginActivityLoginSwitchRoot, because
    // findChildViewById searches only below the root and would never return it. This cast runs
    // before any lookup, so a root that is not a RelativeLayout throws ClassCastException first.
    // getRoot and this field return the same object.
    RelativeLayout loginActivityLoginSwitchRoot = (RelativeLayout) rootView;
    int id;
    missingId: {
      // Lookups stop at the first null. With user_cancel absent, the message names user_cancel and
      // the other two IDs go unchecked.
      id = R.id.user_cancel;
      TextView userCancel = ViewBindings.findChildViewById(rootView, id);
      if (userCancel == null) {
        break missingId;
      }

      id = R.id.user_login;
      Button userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.user_view_title;
      CommonTitleView userViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (userViewTitle == null) {
        break missingId;
      }

      return new ActivityScanLoginBinding((RelativeLayout) rootView, loginActivityLoginSwitchRoot,
          userCancel, userLogin, userViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
