/*
 * Holds typed references to the twenty-one views of the js_fourth_auth layout under its
 * LinearLayout root: a JmTopBar, six ImageViews and fourteen TextViews, several of them in
 * numbered groups of five. Both inflate methods end in bind, and bind can also be given a root
 * that is already inflated. bind looks up every child once, in a fixed order, and returns an
 * instance only when all of them are present, so no child field of a returned instance is null.
 * Otherwise it throws, naming the first missing id.
 */
package com.eldero.android.jszwfwjssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldero.android.jszwfwjssdk.R;
import com.eldero.jmportal.business.jssdk.widget.JmTopBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JsFourthAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgUserHeader;

  /**
   * ivLev1 to ivLev5 map in order to ids iv_lev1 to iv_lev5; tvLev1 to tvLev5 and tvLevel1 to
   * tvLevel5 follow the same numbering with ids tv_lev1 and tv_level1 onward.
   */
  @NonNull
  public final ImageView ivLev1;

  @NonNull
  public final ImageView ivLev2;

  @NonNull
  public final ImageView ivLev3;

  @NonNull
  public final ImageView ivLev4;

  @NonNull
  public final ImageView ivLev5;

  @NonNull
  public final TextView reallevel;

  @NonNull
  public final TextView realstatus;

  @NonNull
  public final TextView stvHead;

  /**
   * Typed as JmTopBar, so the view under top_toolbar must be that class or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvLev1;

  @NonNull
  public final TextView tvLev2;

  @NonNull
  public final TextView tvLev3;

  @NonNull
  public final TextView tvLev4;

  @NonNull
  public final TextView tvLev5;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvLevel3;

  @NonNull
  public final TextView tvLevel4;

  @NonNull
  public final TextView tvLevel5;

  /**
   * Takes all twenty-two views by position; fourteen parameters share the type TextView and six
   * share ImageView, so swapping two arguments still compiles but binds the wrong views, and the
   * call in bind must keep this order.
   */
  private JsFourthAuthBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgUserHeader,
      @NonNull ImageView ivLev1, @NonNull ImageView ivLev2, @NonNull ImageView ivLev3,
      @NonNull ImageView ivLev4, @NonNull ImageView ivLev5, @NonNull TextView reallevel,
      @NonNull TextView realstatus, @NonNull TextView stvHead, @NonNull JmTopBar topToolbar,
      @NonNull TextView tvAuth, @NonNull TextView tvLev1, @NonNull TextView tvLev2,
      @NonNull TextView tvLev3, @NonNull TextView tvLev4, @NonNull TextView tvLev5,
      @NonNull TextView tvLevel1, @NonNull TextView tvLevel2, @NonNull TextView tvLevel3,
      @NonNull TextView tvLevel4, @NonNull TextView tvLevel5) {
    this.rootView = rootView;
    this.imgUserHeader = imgUserHeader;
    this.ivLev1 = ivLev1;
    this.ivLev2 = ivLev2;
    this.ivLev3 = ivLev3;
    this.ivLev4 = ivLev4;
    this.ivLev5 = ivLev5;
    this.reallevel = reallevel;
    this.realstatus = realstatus;
    this.stvHead = stvHead;
    this.topToolbar = topToolbar;
    this.tvAuth = tvAuth;
    this.tvLev1 = tvLev1;
    this.tvLev2 = tvLev2;
    this.tvLev3 = tvLev3;
    this.tvLev4 = tvLev4;
    this.tvLev5 = tvLev5;
    this.tvLevel1 = tvLevel1;
    this.tvLevel2 = tvLevel2;
    this.tvLevel3 = tvLevel3;
    this.tvLevel4 = tvLevel4;
    this.tvLevel5 = tvLevel5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JsFourthAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the layout's root are dropped and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JsFourthAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own LinearLayout root rather
    // than the parent, which bind requires; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.js_fourth_auth, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JsFourthAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow this order, so with several views missing only the first in this sequence
      // is reported; for example, a layout lacking both iv_lev3 and tv_auth fails naming iv_lev3.
      id = R.id.img_user_header;
      ImageView imgUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgUserHeader == null) {
        break missingId;
      }

      id = R.id.iv_lev1;
      ImageView ivLev1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLev1 == null) {
        break missingId;
      }

      id = R.id.iv_lev2;
      ImageView ivLev2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLev2 == null) {
        break missingId;
      }

      id = R.id.iv_lev3;
      ImageView ivLev3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLev3 == null) {
        break missingId;
      }

      id = R.id.iv_lev4;
      ImageView ivLev4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLev4 == null) {
        break missingId;
      }

      id = R.id.iv_lev5;
      ImageView ivLev5 = ViewBindings.findChildViewById(rootView, id);
      if (ivLev5 == null) {
        break missingId;
      }

      id = R.id.reallevel;
      TextView reallevel = ViewBindings.findChildViewById(rootView, id);
      if (reallevel == null) {
        break missingId;
      }

      id = R.id.realstatus;
      TextView realstatus = ViewBindings.findChildViewById(rootView, id);
      if (realstatus == null) {
        break missingId;
      }

      id = R.id.stv_head;
      TextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      // findChildViewById takes its return type from the variable, so a view with this id but of
      // another class fails at this assignment with ClassCastException rather than returning null.
      JmTopBar topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_auth;
      TextView tvAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_lev1;
      TextView tvLev1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLev1 == null) {
        break missingId;
      }

      id = R.id.tv_lev2;
      TextView tvLev2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLev2 == null) {
        break missingId;
      }

      id = R.id.tv_lev3;
      TextView tvLev3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLev3 == null) {
        break missingId;
      }

      id = R.id.tv_lev4;
      TextView tvLev4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLev4 == null) {
        break missingId;
      }

      id = R.id.tv_lev5;
      TextView tvLev5 = ViewBindings.findChildViewById(rootView, id);
      if (tvLev5 == null) {
        break missingId;
      }

      id = R.id.tv_level1;
      TextView tvLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel1 == null) {
        break missingId;
      }

      id = R.id.tv_level2;
      TextView tvLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel2 == null) {
        break missingId;
      }

      id = R.id.tv_level3;
      TextView tvLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel3 == null) {
        break missingId;
      }

      id = R.id.tv_level4;
      TextView tvLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel4 == null) {
        break missingId;
      }

      id = R.id.tv_level5;
      TextView tvLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel5 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; a root that is not a
      // LinearLayout fails the cast here.
      return new JsFourthAuthBinding((LinearLayout) rootView, imgUserHeader, ivLev1, ivLev2, ivLev3,
          ivLev4, ivLev5, reallevel, realstatus, stvHead, topToolbar, tvAuth, tvLev1, tvLev2,
          tvLev3, tvLev4, tvLev5, tvLevel1, tvLevel2, tvLevel3, tvLevel4, tvLevel5);
    }
    // Converts the numeric id to its resource name, so the message ends in, for example,
    // id/img_user_header rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
