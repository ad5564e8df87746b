/*
 * Holds the nine views of the layout_company card: two images, six text views and an inner
 * RelativeLayout, all under a RelativeLayout root. bind fetches them by id one after another, and
 * the binding exists only if every lookup succeeds. The first absent id ends the search and is
 * reported by resource name. The inflate overloads only inflate the resource and pass the result
 * to bind, so all three entry points share the same checks.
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

public final class LayoutCompanyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView lookTv;

  /**
   * A nested RelativeLayout distinct from rootView. bind searches for it by id among the root's
   * children and their descendants, so it is never the root itself.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvCompanyName;

  /**
   * Separate from tvCompanyName: the two are looked up under different ids, tv_conmpany and
   * tv_company_name, and both must exist.
   */
  @NonNull
  public final TextView tvConmpany;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private LayoutCompanyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBg,
      @NonNull ImageView imgIcon, @NonNull TextView lookTv, @NonNull RelativeLayout rl,
      @NonNull TextView tvCompanyName, @NonNull TextView tvConmpany, @NonNull TextView tvManager,
      @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgIcon = imgIcon;
    this.lookTv = lookTv;
    this.rl = rl;
    this.tvCompanyName = tvCompanyName;
    this.tvConmpany = tvConmpany;
    this.tvManager = tvManager;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only shapes the root's layout params; attaching
    // happens below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCompanyBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // The nine lookups run in field order, and a failure at any point skips the rest. So only the
    // first absent view is reported: with look_tv and tv_status both absent, the message names
    // look_tv.
    missingId: {
      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.look_tv;
      TextView lookTv = ViewBindings.findChildViewById(rootView, id);
      if (lookTv == null) {
        break missingId;
      }

      // The result is cast to the variable's type, so a view with this id that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_conmpany;
      TextView tvConmpany = ViewBindings.findChildViewById(rootView, id);
      if (tvConmpany == null) {
        break missingId;
      }

      id = R.id.tv_manager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Every argument is non-null at this point, and the root cast is the last check that can
      // fail.
      return new LayoutCompanyBinding((RelativeLayout) rootView, imgBg, imgIcon, lookTv, rl,
          tvCompanyName, tvConmpany, tvManager, tvName, tvStatus);
    }
    // getResourceName returns the package-qualified name, so the message says exactly which id the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
