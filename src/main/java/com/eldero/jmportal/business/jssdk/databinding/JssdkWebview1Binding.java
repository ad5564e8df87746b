/*
 * Gives typed access to the views of the jssdk_webview1 layout: a LinearLayout root with two
 * RelativeLayouts (error_rl and top_rl), back, close, refresh and share images, a title text and a
 * Cordova SystemWebView. Both inflate overloads end in bind, which checks eight ids in a fixed
 * order and builds the holder only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.eldero.jmportal.business.jssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldero.jmportal.business.jssdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.apache.cordova.engine.SystemWebView;

public final class JssdkWebview1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Typed as Cordova's SystemWebView, so the layout must declare that class or a subclass for this
   * id.
   */
  @NonNull
  public final SystemWebView webView;

  @NonNull
  public final TextView webviewTitle;

  /**
   * Private: only bind constructs it, after every lookup has succeeded.
   */
  private JssdkWebview1Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout errorRl, @NonNull ImageView topBackIv, @NonNull ImageView topCloseIv,
      @NonNull ImageView topRefreshIv, @NonNull RelativeLayout topRl, @NonNull ImageView topShareIv, @NonNull SystemWebView webView,
      @NonNull TextView webviewTitle) {
    this.rootView = rootView;
    this.errorRl = errorRl;
    this.topBackIv = topBackIv;
    this.topCloseIv = topCloseIv;
    this.topRefreshIv = topRefreshIv;
    this.topRl = topRl;
    this.topShareIv = topShareIv;
    this.webView = webView;
    this.webviewTitle = webviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JssdkWebview1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-based layout params, and the caller must place
    // getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JssdkWebview1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, since attaching would make it return the parent; bind
    // needs the root, and addView below does the attaching.
    View root = inflater.inflate(R.layout.jssdk_webview1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JssdkWebview1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.web_view;
      // The generic result is cast at this assignment, so a view with this id of another class
      // throws ClassCastException here, before the null check.
      SystemWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webview_title;
      TextView webviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitle == null) {
        break missingId;
      }

      // The root cast is unchecked too: a root other than LinearLayout throws ClassCastException.
      return new JssdkWebview1Binding((LinearLayout) rootView, errorRl, topBackIv,
          topCloseIv, topRefreshIv, topRl, topShareIv, webView, webviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
