/*
 * Exposes the grid, top bar and two title texts of one inflated LinearLayout-rooted layout as
 * final fields. inflate creates the layout detached, optionally adds it to the given parent, then
 * calls bind. bind looks up four children by id and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureActivityAlbumsGridviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView albumGridv;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitleRight;

  private PictureActivityAlbumsGridviewBinding(@NonNull LinearLayout rootView,
      @NonNull GridView albumGridv, @NonNull RelativeLayout rlTop, @NonNull TextView tvTitleName,
      @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.albumGridv = albumGridv;
    this.rlTop = rlTop;
    this.tvTitleName = tvTitleName;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureActivityAlbumsGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureActivityAlbumsGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below, so the method
    // still returns the inflated root.
    View root = inflater.inflate(R.layout.picture_activity_albums_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureActivityAlbumsGridviewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, which the error path turns into a name after a break.
    int id;
    missingId: {
      // Checked first: if the grid and any later view are both absent, the message names
      // album_gridv.
      id = R.id.album_gridv;
      GridView albumGridv = ViewBindings.findChildViewById(rootView, id);
      if (albumGridv == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws a ClassCastException here once all
      // four views are found.
      return new PictureActivityAlbumsGridviewBinding((LinearLayout) rootView, albumGridv, rlTop,
          tvTitleName, tvTitleRight);
    }
    // Reports the missing view by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
