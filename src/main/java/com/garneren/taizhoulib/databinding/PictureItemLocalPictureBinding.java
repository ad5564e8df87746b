/*
 * Binds one FrameLayout-rooted item layout: an icon container, an image and a position label, plus
 * flPicture, which is the root itself. inflate creates the layout detached, optionally adds it to
 * a parent and calls bind. bind throws a NullPointerException naming the first missing child id.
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

import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureItemLocalPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flIcon;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final FrameLayout flPicture;

  @NonNull
  public final ImageView imgLocal;

  @NonNull
  public final TextView tvPosition;

  private PictureItemLocalPictureBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flIcon, @NonNull FrameLayout flPicture, @NonNull ImageView imgLocal,
      @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.flIcon = flIcon;
    this.flPicture = flPicture;
    this.imgLocal = imgLocal;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureItemLocalPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureItemLocalPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below does the attaching, so root stays the
    // inflated view.
    View root = inflater.inflate(R.layout.picture_item_local_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureItemLocalPictureBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress for the error message.
    missingId: {
      id = R.id.fl_icon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is used as flPicture, so this step cannot
      // take the error path. A root that is not a FrameLayout throws a ClassCastException here.
      FrameLayout flPicture = (FrameLayout) rootView;

      id = R.id.img_local;
      ImageView imgLocal = ViewBindings.findChildViewById(rootView, id);
      if (imgLocal == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // The root and flPicture are the same object, passed twice.
      return new PictureItemLocalPictureBinding((FrameLayout) rootView, flIcon, flPicture,
          imgLocal, tvPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
