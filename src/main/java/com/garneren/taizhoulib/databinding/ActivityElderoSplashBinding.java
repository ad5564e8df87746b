/*
 * Connects the activity_eldero_splash layout to code. inflate builds the LinearLayout tree, and
 * bind finds one TextView and two EditText children, throwing if any is absent. Callers then work
 * with those fields through the returned object.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.taizhoulib.R;

/**
 * Holds the views of R.layout.activity_eldero_splash. Only bind builds it, so all three views are
 * non-null.
 */
public final class ActivityElderoSplashBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final EditText psd;

  @NonNull
  public final EditText username;

  private ActivityElderoSplashBinding(@NonNull LinearLayout rootView, @NonNull TextView loginTv,
      @NonNull EditText psd, @NonNull EditText username) {
    this.rootView = rootView;
    this.loginTv = loginTv;
    this.psd = psd;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElderoSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElderoSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached. When attachToParent is true it is added to parent
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_eldero_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElderoSplashBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the missing view. With
    // psd absent, login_tv passes, id is R.id.psd at the break, and the message ends in that entry
    // name.
    missingId: {
      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.psd;
      EditText psd = ViewBindings.findChildViewById(rootView, id);
      if (psd == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the checks, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new ActivityElderoSplashBinding((LinearLayout) rootView, loginTv, psd, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
