/*
 * Holds the three text views of the nearby_item_nav_bus_path layout, whose root is a CardView.
 * inflate creates the tree, optionally adds it to a parent, and passes the root to bind; bind
 * finds busList, index and timeAndDistance in that order and builds the binding only if all three
 * exist.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.taizhoulib.R;

/**
 * Fields are final and set once, so a binding always refers to the same views it was built with.
 */
public final class NearbyItemNavBusPathBinding implements ViewBinding {

  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView busList;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView timeAndDistance;

  private NearbyItemNavBusPathBinding(@NonNull CardView rootView, @NonNull TextView busList,
      @NonNull TextView index, @NonNull TextView timeAndDistance) {
    this.rootView = rootView;
    this.busList = busList;
    this.index = index;
    this.timeAndDistance = timeAndDistance;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyItemNavBusPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyItemNavBusPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means bind receives the CardView itself
    // instead of the parent.
    View root = inflater.inflate(R.layout.nearby_item_nav_bus_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyItemNavBusPathBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.bus_list;
      TextView busList = ViewBindings.findChildViewById(rootView, id);
      if (busList == null) {
        break missingId;
      }

      // Reached only if bus_list was found, so a missing index view yields a message naming
      // id/index.
      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.time_and_distance;
      TextView timeAndDistance = ViewBindings.findChildViewById(rootView, id);
      if (timeAndDistance == null) {
        break missingId;
      }

      return new NearbyItemNavBusPathBinding((CardView) rootView, busList, index, timeAndDistance);
    }
    // The message is the fixed prefix followed by the full resource name, ending in
    // id/time_and_distance when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
