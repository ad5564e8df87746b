/*
 * Binds the web-view error layout, which exposes only its RelativeLayout root and no child views,
 * so bind only checks and casts the root. inflate builds the tree from
 * R.layout.rn_jssdk_webview_errorview and hands it to bind.
 */
package com.eldero.jmportal.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldero.jmportal.base.R;

import androidx.viewbinding.ViewBinding;

public final class RnJssdkWebviewErrorviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private RnJssdkWebviewErrorviewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RnJssdkWebviewErrorviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RnJssdkWebviewErrorviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rn_jssdk_webview_errorview, parent, false);
    // With attachToParent true the parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RnJssdkWebviewErrorviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a RelativeLayout; a root of any other type throws
    // ClassCastException.
    return new RnJssdkWebviewErrorviewBinding((RelativeLayout) rootView);
  }
}
