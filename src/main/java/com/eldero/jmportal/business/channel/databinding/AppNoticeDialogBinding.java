/*
 * Wraps the app_notice_dialog layout, a ConstraintLayout root holding a button, an image, a linear
 * layout and two text views. inflate creates the tree and hands it to bind, which looks up the
 * five children by id in a fixed order and either returns an instance holding all of them or
 * throws for the first one missing. Each field is assigned once, in the private constructor, which
 * only bind calls.
 */
package com.eldero.jmportal.business.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppNoticeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llPositive;

  @NonNull
  public final TextView tvNoticeMessage;

  @NonNull
  public final TextView tvNoticeTitle;

  private AppNoticeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPositive,
      @NonNull ImageView ivTop, @NonNull LinearLayout llPositive,
      @NonNull TextView tvNoticeMessage, @NonNull TextView tvNoticeTitle) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.ivTop = ivTop;
    this.llPositive = llPositive;
    this.tvNoticeMessage = tvNoticeMessage;
    this.tvNoticeTitle = tvNoticeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the root is added to parent by hand, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(com.eldero.jmportal.business.channel.R.layout.app_notice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppNoticeDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view not found; e.g.
    // with iv_top and tv_notice_title both absent, btn_positive passes, iv_top breaks, and the
    // message names iv_top.
    missingId: {
      id = com.eldero.jmportal.business.channel.R.ViewIds.btn_positive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = com.eldero.jmportal.business.channel.R.ViewIds.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = com.eldero.jmportal.business.channel.R.ViewIds.ll_positive;
      LinearLayout llPositive = ViewBindings.findChildViewById(rootView, id);
      if (llPositive == null) {
        break missingId;
      }

      id = com.eldero.jmportal.business.channel.R.ViewIds.tv_notice_message;
      TextView tvNoticeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeMessage == null) {
        break missingId;
      }

      id = com.eldero.jmportal.business.channel.R.ViewIds.tv_notice_title;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      return new AppNoticeDialogBinding((ConstraintLayout) rootView, btnPositive, ivTop, llPositive,
          tvNoticeMessage, tvNoticeTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
