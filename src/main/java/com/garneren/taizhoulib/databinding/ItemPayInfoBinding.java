/*
 * Binds one item_pay_info row: two text views and two image views under a RelativeLayout root.
 * inflate creates the tree from the layout resource and optionally attaches it to a parent. bind
 * then resolves the four children by id in declaration order. A binding is built only when all
 * four are found; otherwise the first absent one is reported by resource name in a
 * NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.taizhoulib.R;

public final class ItemPayInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView discountDesTv;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final TextView payNameTv;

  /**
   * Declared and found as an ImageView, so code that sets state on it must use image calls, not
   * text calls.
   */
  @NonNull
  public final ImageView payStateTv;

  private ItemPayInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView discountDesTv,
      @NonNull ImageView imageIv, @NonNull TextView payNameTv, @NonNull ImageView payStateTv) {
    this.rootView = rootView;
    this.discountDesTv = discountDesTv;
    this.imageIv = imageIv;
    this.payNameTv = payNameTv;
    this.payStateTv = payStateTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root take layout params generated by
    // parent without being added. The addView below does the adding, and only when asked.
    View root = inflater.inflate(R.layout.item_pay_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayInfoBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed. For
    // example, with discount_des_tv and image_iv found but pay_name_tv absent, the message names
    // pay_name_tv.
    missingId: {
      id = R.id.discount_des_tv;
      TextView discountDesTv = ViewBindings.findChildViewById(rootView, id);
      if (discountDesTv == null) {
        break missingId;
      }

      id = R.id.image_iv;
      ImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.pay_name_tv;
      TextView payNameTv = ViewBindings.findChildViewById(rootView, id);
      if (payNameTv == null) {
        break missingId;
      }

      id = R.id.pay_state_tv;
      ImageView payStateTv = ViewBindings.findChildViewById(rootView, id);
      if (payStateTv == null) {
        break missingId;
      }

      // All four views are non-null here, matching the NonNull annotations on the fields.
      return new ItemPayInfoBinding((RelativeLayout) rootView, discountDesTv, imageIv, payNameTv,
          payStateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
