/*
 * Binds the common React activity layout, whose root FrameLayout is itself the flContainerPage
 * container. Because of this, bind needs no child lookup and both fields point at the same view.
 * inflate builds the tree from R.layout.common_react_activity and hands it to bind.
 */
package com.eldero.jmportal.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldero.jmportal.base.R;

import androidx.viewbinding.ViewBinding;

public final class CommonReactActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainerPage;

  private CommonReactActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainerPage) {
    this.rootView = rootView;
    this.flContainerPage = flContainerPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonReactActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonReactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_react_activity, parent, false);
    // With attachToParent true the parent must be non-null, because it is dereferenced here. The
    // inflater call above used the parent only for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonReactActivityBinding bind(@NonNull View rootView) {
    // Checks for null explicitly because the @NonNull annotation alone does not stop a null
    // argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout flContainerPage = (FrameLayout) rootView;

    return new CommonReactActivityBinding((FrameLayout) rootView, flContainerPage);
  }
}
