/*
 * Binds the pasc_widget_scan_login_dialog layout to a LinearLayout root and eight child views
 * found by ID. A ninth field, content, refers to the root itself. inflate produces the root and
 * passes it to bind, which checks each ID in order and builds the binding only when all are
 * present. Any absent ID ends in a NullPointerException that names it. The views sit in final
 * fields set once by the private constructor.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Provides access to the views
 */
public final class PascWidgetScanLoginDialogBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  /**
   * Not looked up by ID: bind stores the root here, so content and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView imgId;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final View verticalLine;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private PascWidgetScanLoginDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView confirmTv, @NonNull LinearLayout content,
      @NonNull TextView desc, @NonNull ImageView imgId, @NonNull View lineView,
      @NonNull LinearLayout llBtn, @NonNull TextView title, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.content = content;
    this.desc = desc;
    this.imgId = imgId;
    this.lineView = lineView;
    this.llBtn = llBtn;
    this.title = title;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PascWidgetScanLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root attributes that need a parent's LayoutParams are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PascWidgetScanLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and lets addView below do any attaching, so bind gets the inflated root
    // rather than parent.
    View root = inflater.inflate(R.layout.pasc_widget_scan_login_dialog, parent, false);
    // With attachToParent true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PascWidgetScanLoginDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    missingId: {
      // cancel_tv and confirm_tv are looked up before content is taken from the root. If cancel_tv
      // is missing, the message names cancel_tv.
      id = R.id.cancel_tv;
      TextView cancelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      // The content view is the root layout itself.
      LinearLayout content = (LinearLayout) rootView;

      // By this point rootView has already been cast to LinearLayout for content. A root of
      // another class therefore fails with ClassCastException after confirm_tv is found and before
      // desc is looked up.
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

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The first two LinearLayout arguments after the cast are the same object, rootView cast
      // again and content.
      return new PascWidgetScanLoginDialogBinding((LinearLayout) rootView, cancelTv, confirmTv,
          content, desc, imgId, lineView, llBtn, title, verticalLine);
    }
    // Resolves the last ID set before the break, never content, which has no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
