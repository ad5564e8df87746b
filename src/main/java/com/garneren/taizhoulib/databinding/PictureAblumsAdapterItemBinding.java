/*
 * Wraps the picture_ablums_adapter_item layout, a LinearLayout row holding two TextViews and two
 * ImageViews, so callers reach them through final fields. inflate creates the row, and bind finds
 * all four by ID. A binding is built only when none is missing; otherwise bind throws a
 * NullPointerException with the missing ID's name.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Provides access to the views
 */
public final class PictureAblumsAdapterItemBinding implements ViewBinding {
  /**
   * The row's LinearLayout, given to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView name;

  private PictureAblumsAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView count, @NonNull ImageView image, @NonNull ImageView ivArrow,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.count = count;
    this.image = image;
    this.ivArrow = ivArrow;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureAblumsAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root attributes that need a parent's LayoutParams are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureAblumsAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent below, so bind receives the row itself.
    View root = inflater.inflate(R.layout.picture_ablums_adapter_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureAblumsAdapterItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the row's root is not a LinearLayout.
      return new PictureAblumsAdapterItemBinding((LinearLayout) rootView, count, image, ivArrow,
          name);
    }
    // Converts the failing ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
