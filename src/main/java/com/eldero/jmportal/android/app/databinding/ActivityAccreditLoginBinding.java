/*
 * Gives typed, non-null access to the views of the activity_accredit_login layout: two text views
 * and a JmTopBar under a LinearLayout root. Both inflate overloads build the view tree and hand
 * its root to bind. bind looks up each required child by id and only then constructs the instance,
 * and it also works on a tree inflated elsewhere. A missing child makes bind throw instead of
 * returning a partly filled binding.
 */
package com.eldero.jmportal.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldero.jmportal.android.app.R;
import com.eldero.jmportal.business.jssdk.widget.JmTopBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAccreditLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginNo;

  @NonNull
  public final TextView loginYes;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityAccreditLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView loginNo,
      @NonNull TextView loginYes, @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.loginNo = loginNo;
    this.loginYes = loginYes;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccreditLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no layout params, and the result is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccreditLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_accredit_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccreditLoginBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, so a break leaves id naming the first missing
    // view and skips the later lookups.
    missingId: {
      id = R.id.login_no;
      TextView loginNo = ViewBindings.findChildViewById(rootView, id);
      if (loginNo == null) {
        break missingId;
      }

      id = R.id.login_yes;
      TextView loginYes = ViewBindings.findChildViewById(rootView, id);
      if (loginYes == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      return new ActivityAccreditLoginBinding((LinearLayout) rootView, loginNo, loginYes,
          topToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
