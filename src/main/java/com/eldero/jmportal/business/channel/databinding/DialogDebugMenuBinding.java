/*
 * Wraps dialog_debug_menu, a LinearLayout root with four text views. bind resolves tv_bind_site,
 * tv_cancel, tv_rn_debug and tvVideoDebug in that order, each through
 * ViewBindings.findChildViewById on the given root, and builds the binding only when all four
 * exist. inflate feeds a freshly inflated tree into bind, optionally adding it to a parent first.
 */
package com.eldero.jmportal.business.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogDebugMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBindSite;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRnDebug;

  @NonNull
  public final TextView tvVideoDebug;

  private DialogDebugMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBindSite,
      @NonNull TextView tvCancel, @NonNull TextView tvRnDebug, @NonNull TextView tvVideoDebug) {
    this.rootView = rootView;
    this.tvBindSite = tvBindSite;
    this.tvCancel = tvCancel;
    this.tvRnDebug = tvRnDebug;
    this.tvVideoDebug = tvVideoDebug;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; adding happens by hand when attachToParent is true,
    // and a null parent then throws.
    View root = inflater.inflate(com.eldero.jmportal.business.channel.R.layout.dialog_debug_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id holds the id of the lookup in progress, so after a break it names the view that was null;
    // e.g. if only tv_rn_debug is absent, the first two lookups pass and the message names
    // tv_rn_debug.
    missingId: {
      id = com.eldero.jmportal.business.channel.R.ViewIds.tv_bind_site;
      TextView tvBindSite = ViewBindings.findChildViewById(rootView, id);
      if (tvBindSite == null) {
        break missingId;
      }

      id = com.eldero.jmportal.business.channel.R.ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = com.eldero.jmportal.business.channel.R.ViewIds.tv_rn_debug;
      TextView tvRnDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvRnDebug == null) {
        break missingId;
      }

      id = com.eldero.jmportal.business.channel.R.ViewIds.tvVideoDebug;
      TextView tvVideoDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDebug == null) {
        break missingId;
      }

      return new DialogDebugMenuBinding((LinearLayout) rootView, tvBindSite, tvCancel, tvRnDebug,
          tvVideoDebug);
    }
    // Reached only through a break; the resource name of the missing id is concatenated into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
