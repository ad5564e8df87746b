/*
 * Wraps the jssdk_webview_errorview layout and exposes only its RelativeLayout root; bind looks up
 * no children, so it succeeds for any RelativeLayout root.
 */
package com.eldero.android.jszwfwjssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldero.android.jszwfwjssdk.R;

import androidx.viewbinding.ViewBinding;

public final class JssdkWebviewErrorviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private JssdkWebviewErrorviewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JssdkWebviewErrorviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JssdkWebviewErrorviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's root and never the parent.
    View root = inflater.inflate(R.layout.jssdk_webview_errorview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JssdkWebviewErrorviewBinding bind(@NonNull View rootView) {
    // Fails at bind time on a null root; without this check the cast below would accept null, and
    // getRoot would return null later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RelativeLayout fails here with ClassCastException.
    return new JssdkWebviewErrorviewBinding((RelativeLayout) rootView);
  }
}
