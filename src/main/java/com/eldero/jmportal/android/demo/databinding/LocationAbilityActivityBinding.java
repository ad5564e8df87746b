/*
 * Gives typed access to the views of the location_ability_activity layout so calling code reaches
 * them without repeated lookups. The inflate overloads build the view tree from that layout,
 * optionally add it to a parent, and pass the resulting root to bind. bind looks up each of the
 * eight required children by id in a fixed order. It either returns a binding holding all of them
 * or throws naming the first id it could not find. Every field is final, so a binding keeps the
 * same views for as long as it lives.
 */
package com.eldero.jmportal.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldero.jmportal.android.demo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LocationAbilityActivityBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final TextView tvGeocodeFromLocation;

  @NonNull
  public final TextView tvGeocodeFromName;

  @NonNull
  public final TextView tvGeocodeResult;

  @NonNull
  public final TextView tvLocationResult;

  @NonNull
  public final TextView tvRealTimeLocation;

  @NonNull
  public final TextView tvSingleLocation;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found and is non-null.
   */
  private LocationAbilityActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivTopBack,
      @NonNull TextView tvGeocodeFromLocation, @NonNull TextView tvGeocodeFromName,
      @NonNull TextView tvGeocodeResult, @NonNull TextView tvLocationResult,
      @NonNull TextView tvRealTimeLocation, @NonNull TextView tvSingleLocation) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivTopBack = ivTopBack;
    this.tvGeocodeFromLocation = tvGeocodeFromLocation;
    this.tvGeocodeFromName = tvGeocodeFromName;
    this.tvGeocodeResult = tvGeocodeResult;
    this.tvLocationResult = tvLocationResult;
    this.tvRealTimeLocation = tvRealTimeLocation;
    this.tvSingleLocation = tvSingleLocation;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationAbilityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and the caller attaches it
    // itself, for instance by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationAbilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, even when a parent is given. The parent only lets the
    // inflater build matching layout params, and with true the inflater would return the parent
    // instead of the layout's root.
    View root = inflater.inflate(R.layout.location_ability_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationAbilityActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id whose view was
      // absent.
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_top_back;
      ImageView ivTopBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBack == null) {
        break missingId;
      }

      id = R.id.tv_geocode_from_location;
      TextView tvGeocodeFromLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvGeocodeFromLocation == null) {
        break missingId;
      }

      id = R.id.tv_geocode_from_name;
      TextView tvGeocodeFromName = ViewBindings.findChildViewById(rootView, id);
      if (tvGeocodeFromName == null) {
        break missingId;
      }

      id = R.id.tv_geocode_result;
      TextView tvGeocodeResult = ViewBindings.findChildViewById(rootView, id);
      if (tvGeocodeResult == null) {
        break missingId;
      }

      id = R.id.tv_location_result;
      TextView tvLocationResult = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationResult == null) {
        break missingId;
      }

      id = R.id.tv_real_time_location;
      TextView tvRealTimeLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTimeLocation == null) {
        break missingId;
      }

      id = R.id.tv_single_location;
      TextView tvSingleLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleLocation == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayoutCompat; any other root type
      // fails with ClassCastException even when all children were found.
      return new LocationAbilityActivityBinding((LinearLayoutCompat) rootView, clTopBar, ivTopBack,
          tvGeocodeFromLocation, tvGeocodeFromName, tvGeocodeResult, tvLocationResult,
          tvRealTimeLocation, tvSingleLocation);
    }
    // Reached only through a break. Example: if tv_geocode_result is absent, the four earlier
    // lookups succeed, id equals R.id.tv_geocode_result, and the message ends with that id's full
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
