/*
 * View binding for the launch layout. It holds the ConstraintLayout root plus four children found
 * by id: a background image, a download image, a jump container and a round progress bar. The
 * inflate methods create the tree from the launch layout and pass it to bind, which fails at once
 * if any required child is absent.
 */
package com.eldero.jmportal.business.launch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldero.jmportal.business.launch.R;
import com.eldero.jmportal.business.launch.widget.RoundProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LaunchActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView splashBgIv;

  @NonNull
  public final ImageView splashDownloadIv;

  @NonNull
  public final RelativeLayout splashJumpRl;

  @NonNull
  public final RoundProgressBar splashRoundPb;

  private LaunchActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView splashBgIv,
      @NonNull ImageView splashDownloadIv, @NonNull RelativeLayout splashJumpRl,
      @NonNull RoundProgressBar splashRoundPb) {
    this.rootView = rootView;
    this.splashBgIv = splashBgIv;
    this.splashDownloadIv = splashDownloadIv;
    this.splashJumpRl = splashJumpRl;
    this.splashRoundPb = splashRoundPb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true the root is added to it
    // explicitly, so a null parent is not allowed in that case.
    View root = inflater.inflate(R.layout.launch_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the id of the
    // lookup that failed. The lookups run in a fixed order, so if both images are missing the
    // message names splash_bg_iv.
    missingId: {
      id = R.Id.splash_bg_iv;
      ImageView splashBgIv = ViewBindings.findChildViewById(rootView, id);
      if (splashBgIv == null) {
        break missingId;
      }

      id = R.Id.splash_download_iv;
      ImageView splashDownloadIv = ViewBindings.findChildViewById(rootView, id);
      if (splashDownloadIv == null) {
        break missingId;
      }

      id = R.Id.splash_jump_rl;
      RelativeLayout splashJumpRl = ViewBindings.findChildViewById(rootView, id);
      if (splashJumpRl == null) {
        break missingId;
      }

      id = R.Id.splash_round_pb;
      RoundProgressBar splashRoundPb = ViewBindings.findChildViewById(rootView, id);
      if (splashRoundPb == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new LaunchActivityBinding((ConstraintLayout) rootView, splashBgIv, splashDownloadIv,
          splashJumpRl, splashRoundPb);
    }
    // getResourceName returns the full package:type/entry form of the id, so the exception message
    // shows the complete resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
