/*
 * Binds layout_company_no_data, a RelativeLayout root with a background image and a company-name
 * text view. Both inflate overloads feed the inflated tree to bind. bind looks up img_bg, then
 * tv_company_name, and throws a NullPointerException naming the first of these that is absent. It
 * shares the img_bg and tv_company_name ids with LayoutCompanyBinding, but each binding searches
 * only its own root.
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

public final class LayoutCompanyNoDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final TextView tvCompanyName;

  private LayoutCompanyNoDataBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBg,
      @NonNull TextView tvCompanyName) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.tvCompanyName = tvCompanyName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCompanyNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompanyNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent is used only for layout params; the addView below attaches
    // the view when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_company_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCompanyNoDataBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // With img_bg present and tv_company_name absent, the break leaves id at tv_company_name and
    // the message names it.
    missingId: {
      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      // Both views are non-null here. The root must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new LayoutCompanyNoDataBinding((RelativeLayout) rootView, imgBg, tvCompanyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
