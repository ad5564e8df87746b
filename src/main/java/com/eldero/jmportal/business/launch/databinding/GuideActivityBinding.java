/*
 * View binding for the guide layout. The layout's root is itself a ViewPager2, so the root view
 * and the vpGuide field are the same object. The inflate methods build the view tree and hand it
 * to bind, which wraps an existing root.
 */
package com.eldero.jmportal.business.launch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.eldero.jmportal.business.launch.R;

import androidx.viewbinding.ViewBinding;

public final class GuideActivityBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 vpGuide;

  private GuideActivityBinding(@NonNull ViewPager2 rootView, @NonNull ViewPager2 vpGuide) {
    this.rootView = rootView;
    this.vpGuide = vpGuide;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to create layout params. The root is then added by hand, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the given view is not a ViewPager2, for example when
    // bind is passed some other view.
    ViewPager2 vpGuide = (ViewPager2) rootView;

    return new GuideActivityBinding((ViewPager2) rootView, vpGuide);
  }
}
