/*
 * Exposes a divider and seven text views from the nearby_item_nav_car_path layout as typed fields
 * on a LinearLayout root. Both inflate overloads inflate the layout, attach it only when asked,
 * and pass the root to bind, which finds the eight children by ID in a fixed order. The
 * constructor runs only after all eight are found, so every returned binding has non-null fields;
 * otherwise bind throws, naming the first absent view. Fields are public and final, so callers
 * read the views directly but cannot replace them.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.taizhoulib.R;

public final class NearbyItemNavCarPathBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tempTvPathDesc;

  @NonNull
  public final TextView tempTvPathDistance;

  @NonNull
  public final TextView tempTvPathEnd;

  @NonNull
  public final TextView tempTvPathPrice;

  @NonNull
  public final TextView tempTvPathStart;

  @NonNull
  public final TextView tempTvPathTime;

  @NonNull
  public final TextView tempTvPathTransfer;

  /**
   * Parameter order must match the order in which bind passes its locals; seven of the parameters
   * are TextViews, so swapping two of them would still compile and silently bind the wrong views.
   */
  private NearbyItemNavCarPathBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView tempTvPathDesc, @NonNull TextView tempTvPathDistance,
      @NonNull TextView tempTvPathEnd, @NonNull TextView tempTvPathPrice,
      @NonNull TextView tempTvPathStart, @NonNull TextView tempTvPathTime,
      @NonNull TextView tempTvPathTransfer) {
    this.rootView = rootView;
    this.divider = divider;
    this.tempTvPathDesc = tempTvPathDesc;
    this.tempTvPathDistance = tempTvPathDistance;
    this.tempTvPathEnd = tempTvPathEnd;
    this.tempTvPathPrice = tempTvPathPrice;
    this.tempTvPathStart = tempTvPathStart;
    this.tempTvPathTime = tempTvPathTime;
    this.tempTvPathTransfer = tempTvPathTransfer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyItemNavCarPathBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree whose root the caller must add to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyItemNavCarPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nearby_item_nav_car_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyItemNavCarPathBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // If both divider and temp_tv_path_price are absent, the break here reports divider, because
    // later assignments to id are never reached.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.temp_tv_path_desc;
      TextView tempTvPathDesc = ViewBindings.findChildViewById(rootView, id);
      if (tempTvPathDesc == null) {
        break missingId;
      }

      id = R.id.temp_tv_path_distance;
      TextView tempTvPathDistance = ViewBindings.findChildViewById(rootView, id);
      if (tempTvPathDistance == null) {
        break missingId;
      }

      id = R.id.temp_tv_path_end;
      TextView tempTvPathEnd = ViewBindings.findChildViewById(rootView, id);
      if (tempTvPathEnd == null) {
        break missingId;
      }

      id = R.id.temp_tv_path_price;
      TextView tempTvPathPrice = ViewBindings.findChildViewById(rootView, id);
      if (tempTvPathPrice == null) {
        break missingId;
      }

      id = R.id.temp_tv_path_start;
      TextView tempTvPathStart = ViewBindings.findChildViewById(rootView, id);
      if (tempTvPathStart == null) {
        break missingId;
      }

      id = R.id.temp_tv_path_time;
      TextView tempTvPathTime = ViewBindings.findChildViewById(rootView, id);
      if (tempTvPathTime == null) {
        break missingId;
      }

      id = R.id.temp_tv_path_transfer;
      TextView tempTvPathTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tempTvPathTransfer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, after all eight
      // lookups have already run.
      return new NearbyItemNavCarPathBinding((LinearLayout) rootView, divider, tempTvPathDesc,
          tempTvPathDistance, tempTvPathEnd, tempTvPathPrice, tempTvPathStart, tempTvPathTime,
          tempTvPathTransfer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name, so the failing view can be identified without
    // decoding the numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
