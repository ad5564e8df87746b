/*
 * Holds typed references to the views of the cloud_walk_activity layout: a LinearLayout root
 * containing a Cordova SystemWebView, an error RelativeLayout, a ProgressBar, a top
 * RelativeLayout, a back ImageView and a title TextView. Both inflate methods end in bind, and
 * bind can also be given a root that is already inflated. bind finds all six children once, in a
 * fixed order. It either returns an instance whose child fields are all non-null or throws.
 */
package com.eldero.android.jszwfwjssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldero.android.jszwfwjssdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.apache.cordova.engine.SystemWebView;

public final class CloudWalkActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SystemWebView cordovaWebview;

  @NonNull
  public final RelativeLayout errorRl;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ImageView topBackIv;

  @NonNull
  public final RelativeLayout topRl;

  @NonNull
  public final TextView webviewTitle;

  private CloudWalkActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SystemWebView cordovaWebview, @NonNull RelativeLayout errorRl,
      @NonNull ProgressBar progressbar, @NonNull ImageView topBackIv,
      @NonNull RelativeLayout topRl, @NonNull TextView webviewTitle) {
    this.rootView = rootView;
    this.cordovaWebview = cordovaWebview;
    this.errorRl = errorRl;
    this.progressbar = progressbar;
    this.topBackIv = topBackIv;
    this.topRl = topRl;
    this.webviewTitle = webviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudWalkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the layout's root are dropped and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudWalkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, and bind needs that root; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.cloud_walk_activity, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudWalkActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first in this
      // sequence is reported.
      id = R.id.cordova_webview;
      SystemWebView cordovaWebview = ViewBindings.findChildViewById(rootView, id);
      if (cordovaWebview == null) {
        break missingId;
      }

      id = R.id.error_rl;
      RelativeLayout errorRl = ViewBindings.findChildViewById(rootView, id);
      if (errorRl == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.top_back_iv;
      ImageView topBackIv = ViewBindings.findChildViewById(rootView, id);
      if (topBackIv == null) {
        break missingId;
      }

      id = R.id.top_rl;
      RelativeLayout topRl = ViewBindings.findChildViewById(rootView, id);
      if (topRl == null) {
        break missingId;
      }

      id = R.id.webview_title;
      TextView webviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, even after every
      // child was found.
      return new CloudWalkActivityBinding((LinearLayout) rootView, cordovaWebview, errorRl,
          progressbar, topBackIv, topRl, webviewTitle);
    }
    // Converts the numeric id into its resource name, so a missing web view gives a message ending
    // in id/cordova_webview rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
