/*
 * Binds the image_dialog layout, exposing its close button, a RelativeLayout container and the
 * share-content layout. bind looks up the button and container by id, then uses the root itself as
 * the share-content layout, so that field and getRoot return the same object. Either inflate
 * overload produces the view tree and delegates to bind.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.taizhoulib.R;

public final class ImageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout llShareContent;

  private ImageDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull RelativeLayout container, @NonNull LinearLayout llShareContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.container = container;
    this.llShareContent = llShareContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDialogBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // Only two ids are looked up here, so when the throw below runs, id can only name btn_close or
    // container.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root view itself is the share content layout.
      LinearLayout llShareContent = (LinearLayout) rootView;

      // The same LinearLayout is passed twice, as root and as llShareContent, so a change to one
      // is a change to the other. A root of another type throws ClassCastException at the cast
      // above.
      return new ImageDialogBinding(llShareContent, btnClose, container, llShareContent);
    }
    // Reached only through a break, and the message carries the full resource name of the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
