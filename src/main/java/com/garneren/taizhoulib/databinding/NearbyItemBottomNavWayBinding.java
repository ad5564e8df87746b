/*
 * Binds the nearby_item_bottom_nav_way layout, rooted in a FrameLayout that holds an icon and a
 * label. Each inflate call creates a fresh tree and a new binding, and bind resolves both children
 * by ID, throwing with the missing view's resource name if either is absent.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.taizhoulib.R;

public final class NearbyItemBottomNavWayBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView nearbyTabIcon;

  @NonNull
  public final TextView nearbyTabTxt;

  private NearbyItemBottomNavWayBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView nearbyTabIcon, @NonNull TextView nearbyTabTxt) {
    this.rootView = rootView;
    this.nearbyTabIcon = nearbyTabIcon;
    this.nearbyTabTxt = nearbyTabTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyItemBottomNavWayBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent yet, so its layout_ width and height attributes are not
    // applied as layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyItemBottomNavWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nearby_item_bottom_nav_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyItemBottomNavWayBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Every lookup writes id first, so the ID named after a break is exactly the one whose lookup
    // returned null.
    missingId: {
      id = R.id.nearby_tab_icon;
      ImageView nearbyTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (nearbyTabIcon == null) {
        break missingId;
      }

      id = R.id.nearby_tab_txt;
      TextView nearbyTabTxt = ViewBindings.findChildViewById(rootView, id);
      if (nearbyTabTxt == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new NearbyItemBottomNavWayBinding((FrameLayout) rootView, nearbyTabIcon, nearbyTabTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
