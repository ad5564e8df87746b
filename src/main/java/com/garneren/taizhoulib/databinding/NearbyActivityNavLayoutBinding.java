/*
 * Binds the nearby_activity_nav_layout tree, whose root must be a CoordinatorLayout, to five typed
 * fields. inflate builds the tree and delegates to bind, which looks up each required child by ID,
 * throws at the first absent one, and only then constructs the binding. Callers keep the returned
 * object and read its fields directly; it holds no state beyond these view references.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.TextureMapView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.tabs.TabLayout;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.taizhoulib.R;

public final class NearbyActivityNavLayoutBinding implements ViewBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout navigationBottomNavigation;

  @NonNull
  public final TextureMapView navigationMapView;

  @NonNull
  public final PascToolbar nearbyTitleBar;

  @NonNull
  public final ConvenientBanner pathShowPadBus;

  @NonNull
  public final View vDividerLine;

  private NearbyActivityNavLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabLayout navigationBottomNavigation, @NonNull TextureMapView navigationMapView,
      @NonNull PascToolbar nearbyTitleBar, @NonNull ConvenientBanner pathShowPadBus,
      @NonNull View vDividerLine) {
    this.rootView = rootView;
    this.navigationBottomNavigation = navigationBottomNavigation;
    this.navigationMapView = navigationMapView;
    this.nearbyTitleBar = nearbyTitleBar;
    this.pathShowPadBus = pathShowPadBus;
    this.vDividerLine = vDividerLine;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyActivityNavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller is responsible for adding
    // getRoot() to the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyActivityNavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is fixed to false so the value returned is the layout root itself, which bind
    // expects; attaching is done by hand below.
    View root = inflater.inflate(R.layout.nearby_activity_nav_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyActivityNavLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // If any lookup breaks out, control skips the return and falls through to the exception below,
    // with id still naming the view that was not found.
    missingId: {
      id = R.id.navigation_bottom_navigation;
      TabLayout navigationBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (navigationBottomNavigation == null) {
        break missingId;
      }

      id = R.id.navigation_map_view;
      TextureMapView navigationMapView = ViewBindings.findChildViewById(rootView, id);
      if (navigationMapView == null) {
        break missingId;
      }

      // Other layouts here use the same nearby_title_bar ID, but the lookup searches only under
      // rootView, so the shared name does not clash.
      id = R.id.nearby_title_bar;
      PascToolbar nearbyTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (nearbyTitleBar == null) {
        break missingId;
      }

      id = R.id.path_show_pad_bus;
      ConvenientBanner pathShowPadBus = ViewBindings.findChildViewById(rootView, id);
      if (pathShowPadBus == null) {
        break missingId;
      }

      id = R.id.v_divider_line;
      View vDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (vDividerLine == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout fails with ClassCastException if the layout root is a
      // different type.
      return new NearbyActivityNavLayoutBinding((CoordinatorLayout) rootView,
          navigationBottomNavigation, navigationMapView, nearbyTitleBar, pathShowPadBus,
          vDividerLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
