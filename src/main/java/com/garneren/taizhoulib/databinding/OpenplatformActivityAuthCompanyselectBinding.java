/*
 * Gives typed references to the views of the openplatform_activity_auth_companyselect layout, so
 * callers never call findViewById themselves. Both inflate overloads end in bind. bind looks up
 * all fifteen child views by ID below the root and only then passes them, with the root, to the
 * private constructor, so a binding exists only when every view was found. The fields are final
 * and set once, and getRoot hands back the LinearLayout given to bind. A missing view ends bind
 * with a NullPointerException that names that view's ID.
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
import androidx.recyclerview.widget.RecyclerView;

import com.garneren.lib.hybrid.widget.WebCommonTitleView;
import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Provides access to the views
 */
public final class OpenplatformActivityAuthCompanyselectBinding implements ViewBinding {
  /**
   * The layout's root, kept private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout authView;

  @NonNull
  public final TextView companyAuthTv;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivExchange;

  @NonNull
  public final ImageView ivServiceIcon;

  @NonNull
  public final TextView tvApp;

  /**
   * Held as a RecyclerView. bind casts the view found for tv_auth_content_rv to this type, so the
   * layout must declare a RecyclerView or a subclass there, or the cast throws ClassCastException.
   */
  @NonNull
  public final RecyclerView tvAuthContentRv;

  /**
   * Declared as a plain View, so bind does no cast and any view class in the layout is accepted
   * for this ID.
   */
  @NonNull
  public final View tvAuthContentSplite;

  @NonNull
  public final TextView tvAuthContentTitle;

  @NonNull
  public final TextView tvAuthTip;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvOpenInfo;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final WebCommonTitleView viewTitleService;

  /**
   * Private, so only bind can build an instance, and only after every lookup succeeded. It just
   * stores the references it is given.
   */
  private OpenplatformActivityAuthCompanyselectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout authView, @NonNull TextView companyAuthTv,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivExchange,
      @NonNull ImageView ivServiceIcon, @NonNull TextView tvApp,
      @NonNull RecyclerView tvAuthContentRv, @NonNull View tvAuthContentSplite,
      @NonNull TextView tvAuthContentTitle, @NonNull TextView tvAuthTip,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvOpenInfo,
      @NonNull TextView tvService, @NonNull WebCommonTitleView viewTitleService) {
    this.rootView = rootView;
    this.authView = authView;
    this.companyAuthTv = companyAuthTv;
    this.ivAppIcon = ivAppIcon;
    this.ivExchange = ivExchange;
    this.ivServiceIcon = ivServiceIcon;
    this.tvApp = tvApp;
    this.tvAuthContentRv = tvAuthContentRv;
    this.tvAuthContentSplite = tvAuthContentSplite;
    this.tvAuthContentTitle = tvAuthContentTitle;
    this.tvAuthTip = tvAuthTip;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvOpenInfo = tvOpenInfo;
    this.tvService = tvService;
    this.viewTitleService = viewTitleService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenplatformActivityAuthCompanyselectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so root attributes that need a parent's
    // LayoutParams are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenplatformActivityAuthCompanyselectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so LayoutParams can be built, and always passes false for attaching. The
    // view is added by hand below, so inflate returns the inflated root rather than parent, and
    // bind needs that root.
    View root = inflater.inflate(R.layout.openplatform_activity_auth_companyselect, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception comes after the root is
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static OpenplatformActivityAuthCompanyselectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below and skips the
    // constructor. The block ends in a return, so it is never left any other way.
    missingId: {
      // Lookups run in field-name order, and the first ID not found is the one reported. For
      // example, if both tv_cancel and tv_confirm are missing, the message names tv_cancel.
      id = R.id.authView;
      // findChildViewById searches the views below rootView, not rootView itself. The cast throws
      // ClassCastException if the view found is not a LinearLayout.
      LinearLayout authView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (authView == null) {
        break missingId;
      }

      id = R.id.company_auth_tv;
      TextView companyAuthTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyAuthTv == null) {
        break missingId;
      }

      id = R.id.iv_appIcon;
      ImageView ivAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_exchange;
      ImageView ivExchange = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExchange == null) {
        break missingId;
      }

      id = R.id.iv_serviceIcon;
      ImageView ivServiceIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivServiceIcon == null) {
        break missingId;
      }

      id = R.id.tv_app;
      TextView tvApp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApp == null) {
        break missingId;
      }

      id = R.id.tv_auth_content_rv;
      RecyclerView tvAuthContentRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuthContentRv == null) {
        break missingId;
      }

      id = R.id.tv_auth_content_splite;
      View tvAuthContentSplite = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthContentSplite == null) {
        break missingId;
      }

      id = R.id.tv_auth_content_title;
      TextView tvAuthContentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuthContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_auth_tip;
      TextView tvAuthTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTip == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_open_info;
      TextView tvOpenInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenInfo == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.view_title_service;
      WebCommonTitleView viewTitleService =
          (WebCommonTitleView) ViewBindings.findChildViewById(rootView, id);
      if (viewTitleService == null) {
        break missingId;
      }

      return new OpenplatformActivityAuthCompanyselectBinding((LinearLayout) rootView, authView,
          companyAuthTv, ivAppIcon, ivExchange, ivServiceIcon, tvApp, tvAuthContentRv,
          tvAuthContentSplite, tvAuthContentTitle, tvAuthTip, tvCancel, tvConfirm, tvOpenInfo,
          tvService, viewTitleService);
    }
    // getResourceName turns the int ID back into its full package:id/entry name, so the message
    // shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as a NullPointerException, so a layout that lacks a required view fails here at
    // bind time rather than later, at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
