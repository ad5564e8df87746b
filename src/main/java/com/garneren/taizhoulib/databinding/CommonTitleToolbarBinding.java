/*
 * Wraps the common_title_toolbar layout, whose RelativeLayout root has no child views bound by id,
 * so bind only checks and casts the root. inflate builds the view from the resource and, on
 * request, adds it to the given parent.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garneren.taizhoulib.R;

public final class CommonTitleToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CommonTitleToolbarBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_title_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleToolbarBinding bind(@NonNull View rootView) {
    // A cast of null would succeed without error, so this check is what rejects a null root. The
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new CommonTitleToolbarBinding((RelativeLayout) rootView);
  }
}
