/*
 * Collects final references to thirteen views of one inflated RelativeLayout-rooted layout,
 * including two RecyclerViews, a ViewPager and a JmRoundTextView. Callers get an instance from
 * either inflate overload, which inflates detached, optionally adds the root to a parent and calls
 * bind. They can also call bind on a view they already inflated. bind looks children up by id in a
 * fixed order, stops at the first one not found and throws a NullPointerException with that id's
 * resource name, so every field of a returned instance is non-null.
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

public final class PictureActivityNewPictureSelectBinding implements ViewBinding {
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
   * Typed JmRoundTextView; a view with this id of another type fails in bind with a
   * ClassCastException at the assignment.
   */
  @NonNull
  public final JmRoundTextView tvSelect;

  /**
   * A text view distinct from ivTitleLeft; both ids must exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * Plain View type, so bind accepts any view with the view_line id and checks only that it
   * exists.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private. The argument order must match the call in bind, where neighbouring TextView
   * parameters would swap silently if reordered.
   */
  private PictureActivityNewPictureSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTitleLeft, @NonNull RelativeLayout llTitle,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlBottom,
      @NonNull RecyclerView rvPreview, @NonNull TextView tvBrowse,
      @NonNull TextView tvPicturePosition, @NonNull JmRoundTextView tvSelect,
      @NonNull TextView tvTitleLeft, @NonNull TextView tvTitleName, @NonNull TextView tvTitleRight,
      @NonNull View viewLine, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.ivTitleLeft = ivTitleLeft;
    this.llTitle = llTitle;
    this.recyclerView = recyclerView;
    this.rlBottom = rlBottom;
    this.rvPreview = rvPreview;
    this.tvBrowse = tvBrowse;
    this.tvPicturePosition = tvPicturePosition;
    this.tvSelect = tvSelect;
    this.tvTitleLeft = tvTitleLeft;
    this.tvTitleName = tvTitleName;
    this.tvTitleRight = tvTitleRight;
    this.viewLine = viewLine;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureActivityNewPictureSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root gets no layout params from a container until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureActivityNewPictureSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built; attaching is left to addView so
    // root stays the inflated view.
    View root = inflater.inflate(R.layout.picture_activity_new_picture_select, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureActivityNewPictureSelectBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the error path knows which view was missing.
    int id;
    missingId: {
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

      // Looked up after tv_select; for example, a layout lacking both tv_select and tv_title_left
      // reports tv_select.
      id = R.id.tv_title_left;
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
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

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all thirteen lookups pass; another root type
      // throws a ClassCastException.
      return new PictureActivityNewPictureSelectBinding((RelativeLayout) rootView, ivTitleLeft,
          llTitle, recyclerView, rlBottom, rvPreview, tvBrowse, tvPicturePosition, tvSelect,
          tvTitleLeft, tvTitleName, tvTitleRight, viewLine, viewpager);
    }
    // Converts the id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
