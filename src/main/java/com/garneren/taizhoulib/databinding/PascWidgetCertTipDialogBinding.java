/*
 * Binds the pasc_widget_cert_tip_dialog layout: a LinearLayout root with nine required child
 * views. These are text and image views, two plain View lines, and nested LinearLayout and
 * RelativeLayout containers. Either inflate overload ends in bind, which finds each ID in turn and
 * only then calls the private constructor, so no instance ever holds a null field. The first
 * missing ID stops bind with a NullPointerException carrying that ID's resource name.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Provides access to the views
 */
public final class PascWidgetCertTipDialogBinding implements ViewBinding {
  /**
   * The LinearLayout handed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  /**
   * An ImageView; bind casts the view found for the close ID to this type.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView imgId;

  /**
   * lineView and verticalLine are both plain View fields, so bind does no cast for them.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final RelativeLayout relDelImg;

  @NonNull
  public final View verticalLine;

  /**
   * Private; bind is the only caller and passes only non-null references.
   */
  private PascWidgetCertTipDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv, @NonNull ImageView close, @NonNull TextView confirmTv,
      @NonNull TextView desc, @NonNull ImageView imgId, @NonNull View lineView,
      @NonNull LinearLayout llBtn, @NonNull RelativeLayout relDelImg,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.close = close;
    this.confirmTv = confirmTv;
    this.desc = desc;
    this.imgId = imgId;
    this.lineView = lineView;
    this.llBtn = llBtn;
    this.relDelImg = relDelImg;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PascWidgetCertTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so root attributes that need a parent's
    // LayoutParams are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PascWidgetCertTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view below, so the inflated root, not parent, is
    // what bind receives.
    View root = inflater.inflate(R.layout.pasc_widget_cert_tip_dialog, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PascWidgetCertTipDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // Any break leaves this block for the throw below; only the return at its end leaves it with a
    // binding.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.img_id;
      ImageView imgId = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgId == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.rel_del_img;
      RelativeLayout relDelImg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relDelImg == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups pass. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new PascWidgetCertTipDialogBinding((LinearLayout) rootView, cancelTv, close,
          confirmTv, desc, imgId, lineView, llBtn, relDelImg, verticalLine);
    }
    // Turns the last looked-up ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
