/*
 * Binds the four children of the agreement_activity_webview layout to fields under a LinearLayout
 * root: a WebView, a back ImageView, a toolbar ConstraintLayout and a title TextView. inflate
 * builds the tree and hands it to bind. bind looks up each child in order and constructs the
 * binding only after all of them are found; otherwise it throws, naming the first missing id.
 */
package com.eldero.jmportal.business.agreement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldero.jmportal.business.agreement.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AgreementActivityWebviewBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the outer view of this layout must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView agreementWebview;

  @NonNull
  public final ImageView ivAgreementWebviewBack;

  @NonNull
  public final ConstraintLayout topToolbar;

  @NonNull
  public final TextView tvAgreementWebviewTitle;

  private AgreementActivityWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView agreementWebview, @NonNull ImageView ivAgreementWebviewBack,
      @NonNull ConstraintLayout topToolbar, @NonNull TextView tvAgreementWebviewTitle) {
    this.rootView = rootView;
    this.agreementWebview = agreementWebview;
    this.ivAgreementWebviewBack = ivAgreementWebviewBack;
    this.topToolbar = topToolbar;
    this.tvAgreementWebviewTitle = tvAgreementWebviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreementActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams without attaching the root. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.agreement_activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementActivityWebviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id tracks the current lookup so that the throw below can name whichever view was missing.
    missingId: {
      id = R.Id.agreement_webview;
      // A view with this id but of another class fails this cast with ClassCastException instead
      // of producing the missing-view message.
      WebView agreementWebview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (agreementWebview == null) {
        break missingId;
      }

      id = R.Id.iv_agreement_webview_back;
      ImageView ivAgreementWebviewBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAgreementWebviewBack == null) {
        break missingId;
      }

      id = R.Id.top_toolbar;
      ConstraintLayout topToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.Id.tv_agreement_webview_title;
      TextView tvAgreementWebviewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementWebviewTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast of rootView is the last check made.
      return new AgreementActivityWebviewBinding((LinearLayout) rootView, agreementWebview,
          ivAgreementWebviewBack, topToolbar, tvAgreementWebviewTitle);
    }
    // For example, if only tv_agreement_webview_title is missing, the first three lookups succeed
    // and the message ends with id/tv_agreement_webview_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
