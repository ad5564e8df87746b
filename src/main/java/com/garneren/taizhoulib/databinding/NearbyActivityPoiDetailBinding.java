/*
 * Gives typed access to the map view and toolbar of the nearby_activity_poi_detail layout, whose
 * root is cast to LinearLayout. Both inflate overloads end in bind, which resolves the two
 * children by ID and fails with the missing ID instead of returning a binding with null fields.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.TextureMapView;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.taizhoulib.R;

public final class NearbyActivityPoiDetailBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextureMapView nearbyMapView;

  @NonNull
  public final PascToolbar nearbyTitleBar;

  /**
   * Private, so the only way to obtain a binding is through bind, after both lookups have
   * succeeded.
   */
  private NearbyActivityPoiDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextureMapView nearbyMapView, @NonNull PascToolbar nearbyTitleBar) {
    this.rootView = rootView;
    this.nearbyMapView = nearbyMapView;
    this.nearbyTitleBar = nearbyTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyActivityPoiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyActivityPoiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; with attachToParent true but parent null, the
    // addView call below throws before bind runs.
    View root = inflater.inflate(R.layout.nearby_activity_poi_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyActivityPoiDetailBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Checked first, so when both views are absent the error names nearby_map_view.
      id = R.id.nearby_map_view;
      TextureMapView nearbyMapView = ViewBindings.findChildViewById(rootView, id);
      if (nearbyMapView == null) {
        break missingId;
      }

      id = R.id.nearby_title_bar;
      PascToolbar nearbyTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (nearbyTitleBar == null) {
        break missingId;
      }

      return new NearbyActivityPoiDetailBinding((LinearLayout) rootView, nearbyMapView,
          nearbyTitleBar);
    }
    // Reached only through a break; getResourceName maps the integer ID back to its
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
