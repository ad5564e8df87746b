/*
 * Binds ten views of one inflated RelativeLayout-rooted layout to final fields: a title bar, a
 * bottom bar, a RecyclerView, a ViewPager and several TextViews. The inflate overloads inflate the
 * layout detached, optionally add it to a parent and call bind. bind looks up each child by id in
 * a fixed order and throws a NullPointerException naming the first id it does not find, so every
 * field of a returned instance is set.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureActivityPictureSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTitleLeft;

  @NonNull
  public final RelativeLayout llBottom;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBrowse;

  @NonNull
  public final TextView tvPicturePosition;

  /**
   * A plain TextView here, so bind accepts any TextView or subclass with the tv_select id.
   */
  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitleRight;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private; only bind creates instances, after all ten lookups returned a view.
   */
  private PictureActivityPictureSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTitleLeft, @NonNull RelativeLayout llBottom,
      @NonNull RelativeLayout llTitle, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvBrowse, @NonNull TextView tvPicturePosition,
      @NonNull TextView tvSelect, @NonNull TextView tvTitleName, @NonNull TextView tvTitleRight,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.ivTitleLeft = ivTitleLeft;
    this.llBottom = llBottom;
    this.llTitle = llTitle;
    this.recyclerView = recyclerView;
    this.tvBrowse = tvBrowse;
    this.tvPicturePosition = tvPicturePosition;
    this.tvSelect = tvSelect;
    this.tvTitleName = tvTitleName;
    this.tvTitleRight = tvTitleRight;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureActivityPictureSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureActivityPictureSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is asked for, so the returned binding's root is the
    // inflated view; the parent only provides layout params.
    View root = inflater.inflate(R.layout.picture_activity_picture_select, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureActivityPictureSelectBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so a break leaves the missing one here.
    int id;
    missingId: {
      id = R.id.iv_title_left;
      ImageView ivTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLeft == null) {
        break missingId;
      }

      // ll_bottom is checked before ll_title, so when both are absent the message names ll_bottom.
      id = R.id.ll_bottom;
      RelativeLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_browse;
      TextView tvBrowse = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowse == null) {
        break missingId;
      }

      id = R.id.tv_picture_position;
      TextView tvPicturePosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPicturePosition == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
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

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast happens last; a root that is not a RelativeLayout throws a ClassCastException
      // even though every child was found.
      return new PictureActivityPictureSelectBinding((RelativeLayout) rootView, ivTitleLeft,
          llBottom, llTitle, recyclerView, tvBrowse, tvPicturePosition, tvSelect, tvTitleName,
          tvTitleRight, viewpager);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
