/*
 * Holds typed references to the nine views of the js_login_webview layout under a RelativeLayout
 * root: a Cordova SystemWebView, an error RelativeLayout, a top RelativeLayout, a title TextView
 * and five ImageViews. Those five are a login back image plus top back, close, refresh and share
 * images. Both inflate methods end in bind, and bind can also take a root that is already
 * inflated. bind returns an instance only when every child is found; otherwise it throws.
 */
package com.eldero.android.jszwfwjssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldero.android.jszwfwjssdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.apache.cordova.engine.SystemWebView;

public final class JsLoginWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SystemWebView cordovaWebview;

  @NonNull
  public final RelativeLayout errorRl;

  /**
   * Has its own id, login_back_iv, apart from top_back_iv, so both back images must be present for
   * bind to succeed.
   */
  @NonNull
  public final ImageView loginBackIv;

  @NonNull
  public final ImageView topBackIv;

  @NonNull
  public final ImageView topCloseIv;

  @NonNull
  public final ImageView topRefreshIv;

  @NonNull
  public final RelativeLayout topRl;

  @NonNull
  public final ImageView topShareIv;

  @NonNull
  public final TextView webviewTitle;

  private JsLoginWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull SystemWebView cordovaWebview, @NonNull RelativeLayout errorRl,
      @NonNull ImageView loginBackIv, @NonNull ImageView topBackIv, @NonNull ImageView topCloseIv,
      @NonNull ImageView topRefreshIv, @NonNull RelativeLayout topRl,
      @NonNull ImageView topShareIv, @NonNull TextView webviewTitle) {
    this.rootView = rootView;
    this.cordovaWebview = cordovaWebview;
    this.errorRl = errorRl;
    this.loginBackIv = loginBackIv;
    this.topBackIv = topBackIv;
    this.topCloseIv = topCloseIv;
    this.topRefreshIv = topRefreshIv;
    this.topRl = topRl;
    this.topShareIv = topShareIv;
    this.webviewTitle = webviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JsLoginWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the root are dropped and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JsLoginWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns this layout's RelativeLayout root, not the
    // parent; a given parent only shapes layout params, and the adding happens below.
    View root = inflater.inflate(R.layout.js_login_webview, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JsLoginWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids such as cordova_webview and error_rl also appear in other layouts, but the search
      // covers only the views under this rootView, so the shared ids do not clash. Lookups run in
      // this order, and the first one missing is reported.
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

      id = R.id.login_back_iv;
      ImageView loginBackIv = ViewBindings.findChildViewById(rootView, id);
      if (loginBackIv == null) {
        break missingId;
      }

      id = R.id.top_back_iv;
      ImageView topBackIv = ViewBindings.findChildViewById(rootView, id);
      if (topBackIv == null) {
        break missingId;
      }

      id = R.id.top_close_iv;
      ImageView topCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (topCloseIv == null) {
        break missingId;
      }

      id = R.id.top_refresh_iv;
      ImageView topRefreshIv = ViewBindings.findChildViewById(rootView, id);
      if (topRefreshIv == null) {
        break missingId;
      }

      id = R.id.top_rl;
      RelativeLayout topRl = ViewBindings.findChildViewById(rootView, id);
      if (topRl == null) {
        break missingId;
      }

      id = R.id.top_share_iv;
      ImageView topShareIv = ViewBindings.findChildViewById(rootView, id);
      if (topShareIv == null) {
        break missingId;
      }

      id = R.id.webview_title;
      TextView webviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, even when all
      // children were found.
      return new JsLoginWebviewBinding((RelativeLayout) rootView, cordovaWebview, errorRl,
          loginBackIv, topBackIv, topCloseIv, topRefreshIv, topRl, topShareIv, webviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
