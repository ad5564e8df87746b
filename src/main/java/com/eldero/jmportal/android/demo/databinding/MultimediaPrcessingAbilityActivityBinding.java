/*
 * Connects the multimedia_prcessing_ability_activity layout to typed fields for a
 * ConstraintLayout, two ImageViews and two TextViews under a LinearLayoutCompat root. inflate
 * builds the tree and calls bind, which resolves the five children in order and throws on the
 * first absent one, so a returned binding always has every field set.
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

public final class MultimediaPrcessingAbilityActivityBinding implements ViewBinding {
  /**
   * Exposed by getRoot typed as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivProcessingResult;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final TextView tvCompressImage;

  @NonNull
  public final TextView tvConvertFormat;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private MultimediaPrcessingAbilityActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivProcessingResult,
      @NonNull ImageView ivTopBack, @NonNull TextView tvCompressImage,
      @NonNull TextView tvConvertFormat) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivProcessingResult = ivProcessingResult;
    this.ivTopBack = ivTopBack;
    this.tvCompressImage = tvCompressImage;
    this.tvConvertFormat = tvConvertFormat;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MultimediaPrcessingAbilityActivityBinding inflate(@NonNull LayoutInflater
      inflater) {
    // Inflates detached with no parent, so no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultimediaPrcessingAbilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root; attaching to parent, which must then be
    // non-null, is done on the next lines.
    View root = inflater.inflate(R.layout.multimedia_prcessing_ability_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultimediaPrcessingAbilityActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Updated before every lookup so the failure branch knows which id broke out.
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_processing_result;
      ImageView ivProcessingResult = ViewBindings.findChildViewById(rootView, id);
      if (ivProcessingResult == null) {
        break missingId;
      }

      id = R.id.iv_top_back;
      ImageView ivTopBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBack == null) {
        break missingId;
      }

      id = R.id.tv_compress_image;
      TextView tvCompressImage = ViewBindings.findChildViewById(rootView, id);
      if (tvCompressImage == null) {
        break missingId;
      }

      id = R.id.tv_convert_format;
      TextView tvConvertFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertFormat == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new MultimediaPrcessingAbilityActivityBinding((LinearLayoutCompat) rootView, clTopBar,
          ivProcessingResult, ivTopBack, tvCompressImage, tvConvertFormat);
    }
    // If iv_top_back is absent, cl_top_bar and iv_processing_result are found, id holds
    // R.id.iv_top_back, and the NullPointerException message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
