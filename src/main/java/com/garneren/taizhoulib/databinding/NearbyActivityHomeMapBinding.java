/*
 * Wraps the root of the nearby_activity_home_map layout and exposes its nine required child views
 * as typed final fields, so callers reach them without their own ID lookups and casts. Either
 * inflate overload builds the view tree and hands its root to bind, which finds every child by ID
 * and only then calls the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. A binding is therefore either complete or never created, and the root must be a
 * LinearLayout because bind casts it to that type.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.TextureMapView;
import com.androidkun.xtablayout.XTabLayout;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.taizhoulib.R;

/**
 * Instances exist only through bind, so every public field is non-null once a binding is returned.
 */
public final class NearbyActivityHomeMapBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView nearbyArrow;

  @NonNull
  public final LinearLayout nearbyBottomSheet;

  @NonNull
  public final TextView nearbyListItemTitle;

  @NonNull
  public final FrameLayout nearbyLookLocationListBar;

  @NonNull
  public final RecyclerView nearbyMapListRecyclerView;

  @NonNull
  public final XTabLayout nearbyPoiClassTabLayout;

  @NonNull
  public final TextureMapView nearbySearchMapView;

  @NonNull
  public final View nearbyTabLayoutBelowDivider;

  @NonNull
  public final PascToolbar nearbyTitleBar;

  private NearbyActivityHomeMapBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView nearbyArrow, @NonNull LinearLayout nearbyBottomSheet,
      @NonNull TextView nearbyListItemTitle, @NonNull FrameLayout nearbyLookLocationListBar,
      @NonNull RecyclerView nearbyMapListRecyclerView,
      @NonNull XTabLayout nearbyPoiClassTabLayout, @NonNull TextureMapView nearbySearchMapView,
      @NonNull View nearbyTabLayoutBelowDivider, @NonNull PascToolbar nearbyTitleBar) {
    this.rootView = rootView;
    this.nearbyArrow = nearbyArrow;
    this.nearbyBottomSheet = nearbyBottomSheet;
    this.nearbyListItemTitle = nearbyListItemTitle;
    this.nearbyLookLocationListBar = nearbyLookLocationListBar;
    this.nearbyMapListRecyclerView = nearbyMapListRecyclerView;
    this.nearbyPoiClassTabLayout = nearbyPoiClassTabLayout;
    this.nearbySearchMapView = nearbySearchMapView;
    this.nearbyTabLayoutBelowDivider = nearbyTabLayoutBelowDivider;
    this.nearbyTitleBar = nearbyTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyActivityHomeMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyActivityHomeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, but parent is still passed so the root gets layout params
    // suited to it; adding the view separately below means bind receives the layout's own root
    // rather than the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.nearby_activity_home_map, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws a
      // NullPointerException before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyActivityHomeMapBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is assigned before each lookup, so when a break leaves the block it still holds the ID
    // that failed; the return inside is reached only when all nine lookups succeed.
    missingId: {
      // Lookups run in this fixed order, so if both nearby_arrow and nearby_title_bar are absent,
      // only nearby_arrow is reported.
      id = R.id.nearby_arrow;
      ImageView nearbyArrow = ViewBindings.findChildViewById(rootView, id);
      if (nearbyArrow == null) {
        break missingId;
      }

      id = R.id.nearby_bottom_sheet;
      LinearLayout nearbyBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (nearbyBottomSheet == null) {
        break missingId;
      }

      id = R.id.nearby_list_item_title;
      TextView nearbyListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (nearbyListItemTitle == null) {
        break missingId;
      }

      id = R.id.nearby_look_location_list_bar;
      FrameLayout nearbyLookLocationListBar = ViewBindings.findChildViewById(rootView, id);
      if (nearbyLookLocationListBar == null) {
        break missingId;
      }

      id = R.id.nearby_map_list_recycler_view;
      RecyclerView nearbyMapListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nearbyMapListRecyclerView == null) {
        break missingId;
      }

      id = R.id.nearby_poi_class_tab_layout;
      XTabLayout nearbyPoiClassTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPoiClassTabLayout == null) {
        break missingId;
      }

      id = R.id.nearby_search_map_view;
      TextureMapView nearbySearchMapView = ViewBindings.findChildViewById(rootView, id);
      if (nearbySearchMapView == null) {
        break missingId;
      }

      id = R.id.nearby_tab_layout_below_divider;
      View nearbyTabLayoutBelowDivider = ViewBindings.findChildViewById(rootView, id);
      if (nearbyTabLayoutBelowDivider == null) {
        break missingId;
      }

      id = R.id.nearby_title_bar;
      PascToolbar nearbyTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (nearbyTitleBar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new NearbyActivityHomeMapBinding((LinearLayout) rootView, nearbyArrow,
          nearbyBottomSheet, nearbyListItemTitle, nearbyLookLocationListBar,
          nearbyMapListRecyclerView, nearbyPoiClassTabLayout, nearbySearchMapView,
          nearbyTabLayoutBelowDivider, nearbyTitleBar);
    }
    // getResourceName turns the integer ID back into a name of the form package:id/entry, so the
    // message names the view, for example ending in id/nearby_title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
