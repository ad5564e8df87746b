/*
 * Binds the web-view page layout: a LinearLayout root holding a Cordova SystemWebView, an error
 * container, a top bar with back, close, refresh and share icons, and a title text. inflate builds
 * the tree from R.layout.rn_jssdk_webview and passes the root to bind. bind finds each of the
 * eight children by id in a fixed order and builds the binding only once all are found. The result
 * exposes the views as final fields for callers to wire up.
 */
package com.eldero.jmportal.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldero.jmportal.base.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.apache.cordova.engine.SystemWebView;

public final class RnJssdkWebviewBinding implements ViewBinding {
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
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private RnJssdkWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull SystemWebView cordovaWebview, @NonNull RelativeLayout errorRl,
      @NonNull ImageView topBackIv, @NonNull ImageView topCloseIv,
      @NonNull ImageView topRefreshIv, @NonNull RelativeLayout topRl,
      @NonNull ImageView topShareIv, @NonNull TextView webviewTitle) {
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
  public static RnJssdkWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RnJssdkWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true a null parent is
    // dereferenced, so a parent must be passed in that case.
    View root = inflater.inflate(R.layout.rn_jssdk_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RnJssdkWebviewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order listed, and the first null breaks out with id still set to that
    // view's id. For example, if cordova_webview is present but error_rl is absent, the exception
    // reports error_rl and no later lookups run.
    missingId: {
      id = R.Id.cordova_webview;
      // The view's type is inferred from the assignment, so a view of another class under this id
      // throws ClassCastException.
      SystemWebView cordovaWebview = ViewBindings.findChildViewById(rootView, id);
      if (cordovaWebview == null) {
        break missingId;
      }

      id = R.Id.error_rl;
      RelativeLayout errorRl = ViewBindings.findChildViewById(rootView, id);
      if (errorRl == null) {
        break missingId;
      }

      id = R.Id.top_back_iv;
      ImageView topBackIv = ViewBindings.findChildViewById(rootView, id);
      if (topBackIv == null) {
        break missingId;
      }

      id = R.Id.top_close_iv;
      ImageView topCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (topCloseIv == null) {
        break missingId;
      }

      id = R.Id.top_refresh_iv;
      ImageView topRefreshIv = ViewBindings.findChildViewById(rootView, id);
      if (topRefreshIv == null) {
        break missingId;
      }

      id = R.Id.top_rl;
      RelativeLayout topRl = ViewBindings.findChildViewById(rootView, id);
      if (topRl == null) {
        break missingId;
      }

      id = R.Id.top_share_iv;
      ImageView topShareIv = ViewBindings.findChildViewById(rootView, id);
      if (topShareIv == null) {
        break missingId;
      }

      id = R.Id.webview_title;
      TextView webviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new RnJssdkWebviewBinding((LinearLayout) rootView, cordovaWebview, errorRl, topBackIv,
          topCloseIv, topRefreshIv, topRl, topShareIv, webviewTitle);
    }
    // Reached only when a lookup above returned null; getResourceName turns that id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
