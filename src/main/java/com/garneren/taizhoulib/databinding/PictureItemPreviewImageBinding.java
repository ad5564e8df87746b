/*
 * Inflates or wraps the picture_item_preview_image layout and holds its RelativeLayout root plus
 * three child views in final fields. Both inflate overloads end in bind, which looks up each child
 * by id and builds the instance only when all of them are found. If a child is absent, bind throws
 * a NullPointerException naming that resource instead of returning a partial binding.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureItemPreviewImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView imgOpinion;

  @NonNull
  public final ImageView imgRemove;

  @NonNull
  public final FrameLayout viewBorder;

  /**
   * Private, so every instance comes from bind, after each view has been checked non-null.
   */
  private PictureItemPreviewImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView imgOpinion, @NonNull ImageView imgRemove,
      @NonNull FrameLayout viewBorder) {
    this.rootView = rootView;
    this.imgOpinion = imgOpinion;
    this.imgRemove = imgRemove;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureItemPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is created without parent layout
    // params and is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureItemPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand below; parent only supplies layout params
    // here. Passing attachToParent true with a null parent makes parent.addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.picture_item_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureItemPreviewImageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // id holds the id of the lookup in progress, so the code after this labeled block knows which
    // view failed. The order img_opinion, img_remove, view_border decides which id is reported
    // when several are absent.
    missingId: {
      id = R.id.img_opinion;
      RoundedImageView imgOpinion = ViewBindings.findChildViewById(rootView, id);
      if (imgOpinion == null) {
        break missingId;
      }

      id = R.id.img_remove;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      id = R.id.view_border;
      FrameLayout viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new PictureItemPreviewImageBinding((RelativeLayout) rootView, imgOpinion, imgRemove,
          viewBorder);
    }
    // Turns the int id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
