/*
 * Gives typed, final references to the views of one inflated layout, so callers reach them without
 * repeated id lookups. Both inflate overloads inflate the layout detached, optionally add it to a
 * parent, and pass it to bind. bind looks up eleven child views by id in a fixed order and hands
 * them, with the root cast to RelativeLayout, to the private constructor. The first lookup that
 * finds nothing ends the search, and bind throws a NullPointerException naming that id, so an
 * instance exists only when every view was found.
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

import com.eldero.jmportal.business.jssdk.widget.round.JmRoundTextView;
import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureActivityAblumsSelectBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTitleLeft;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvPreview;

  @NonNull
  public final TextView tvBrowse;

  @NonNull
  public final TextView tvPicturePosition;

  /**
   * Declared as JmRoundTextView, so in bind a view with this id of another type fails at the
   * assignment with a ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final JmRoundTextView tvSelect;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitleRight;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so bind is the only way to get an instance, and it supplies each argument only after
   * that argument's null check passed.
   */
  private PictureActivityAblumsSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTitleLeft, @NonNull RelativeLayout llTitle,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlBottom,
      @NonNull RecyclerView rvPreview, @NonNull TextView tvBrowse,
      @NonNull TextView tvPicturePosition, @NonNull JmRoundTextView tvSelect,
      @NonNull TextView tvTitleName, @NonNull TextView tvTitleRight, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.ivTitleLeft = ivTitleLeft;
    this.llTitle = llTitle;
    this.recyclerView = recyclerView;
    this.rlBottom = rlBottom;
    this.rvPreview = rvPreview;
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
  public static PictureActivityAblumsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout width and height attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureActivityAblumsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching is requested. The parent only supplies layout params
    // here, and attaching separately below keeps root pointing at the inflated view rather than at
    // the parent that inflate returns when told to attach.
    View root = inflater.inflate(R.layout.picture_activity_ablums_select, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureActivityAblumsSelectBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in this order: if both ll_title and viewpager are absent, the error names
      // ll_title because it is checked first.
      id = R.id.iv_title_left;
      ImageView ivTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLeft == null) {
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

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rv_preview;
      RecyclerView rvPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvPreview == null) {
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
      JmRoundTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast only after all lookups succeed; a root that is not a RelativeLayout
      // throws a ClassCastException here.
      return new PictureActivityAblumsSelectBinding((RelativeLayout) rootView, ivTitleLeft, llTitle,
          recyclerView, rlBottom, rvPreview, tvBrowse, tvPicturePosition, tvSelect, tvTitleName,
          tvTitleRight, viewpager);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
