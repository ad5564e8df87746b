/*
 * Holds typed references to the eight views of the jssdk_webview layout under a LinearLayout root:
 * a Cordova SystemWebView, an error RelativeLayout, a top RelativeLayout, back, close, refresh and
 * share ImageViews, and a title TextView. Its ids match the login web view binding minus
 * login_back_iv, but its root is a LinearLayout, so neither binding's bind accepts the other's
 * layout. Both inflate methods end in bind, which either returns a fully populated instance or
 * throws.
 */
package com.eldero.android.jszwfwjssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldero.android.jszwfwjssdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.apache.cordova.engine.SystemWebView;

public final class JssdkWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SystemWebView cordovaWebview;

  @NonNull
  public final RelativeLayout errorRl;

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

  /**
   * Four ImageView and two RelativeLayout parameters mean swapped arguments still compile, so bind
   * must pass them in exactly this order.
   */
  private JssdkWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull SystemWebView cordovaWebview, @NonNull RelativeLayout errorRl,
      @NonNull ImageView topBackIv, @NonNull ImageView topCloseIv, @NonNull ImageView topRefreshIv,
      @NonNull RelativeLayout topRl, @NonNull ImageView topShareIv, @NonNull TextView webviewTitle) {
    this.rootView = rootView;
    this.cordovaWebview = cordovaWebview;
    this.errorRl = errorRl;
    this.topBackIv = topBackIv;
    this.topCloseIv = topCloseIv;
    this.topRefreshIv = topRefreshIv;
    this.topRl = topRl;
    this.topShareIv = topShareIv;
    this.webviewTitle = webviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JssdkWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JssdkWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns this layout's root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.jssdk_webview, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JssdkWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order; for a layout missing both top_close_iv and webview_title,
      // the exception names top_close_iv.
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

      // A root that is not a LinearLayout fails the cast with ClassCastException.
      return new JssdkWebviewBinding((LinearLayout) rootView, cordovaWebview, errorRl, topBackIv,
          topCloseIv, topRefreshIv, topRl, topShareIv, webviewTitle);
    }
    // Converts the id to its resource name, so the message ends in id/ followed by the missing
    // view's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
