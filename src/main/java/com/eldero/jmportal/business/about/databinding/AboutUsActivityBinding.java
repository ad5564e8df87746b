/*
 * Binds the views of the about_us_activity layout to typed fields so callers can reach each child
 * without doing their own lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind finds all twelve children by resource id and only then calls the private
 * constructor, so a binding object never exists with a null field. getRoot hands back the
 * ConstraintLayout root, for use as a content view or as a child added elsewhere.
 */
package com.eldero.jmportal.business.about.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldero.jmportal.business.about.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AboutUsActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to ConstraintLayout, so a root of
   * another type fails with ClassCastException before any binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutvison;

  @NonNull
  public final ImageView ivAboutBack;

  @NonNull
  public final LinearLayout llCheckUpdate;

  @NonNull
  public final ImageView officialWebIv;

  @NonNull
  public final ImageView secretAgreementIv;

  /**
   * Held as a plain View, so bind applies no cast here and a view of any class with this id is
   * accepted.
   */
  @NonNull
  public final View secretAgreementView;

  @NonNull
  public final LinearLayout tvAboutPrivacyPolicy;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final LinearLayout tvAboutUserAgreement;

  @NonNull
  public final TextView tvCheckVersion;

  @NonNull
  public final ImageView userAgreementIv;

  /**
   * Also a plain View, so no cast is applied and a view of any class carrying this id satisfies
   * the lookup.
   */
  @NonNull
  public final View userAgreementView;

  /**
   * Private, so bind is the only caller, and it has already checked every argument for null.
   */
  private AboutUsActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutvison,
      @NonNull ImageView ivAboutBack, @NonNull LinearLayout llCheckUpdate,
      @NonNull ImageView officialWebIv, @NonNull ImageView secretAgreementIv,
      @NonNull View secretAgreementView, @NonNull LinearLayout tvAboutPrivacyPolicy,
      @NonNull TextView tvAboutTitle, @NonNull LinearLayout tvAboutUserAgreement,
      @NonNull TextView tvCheckVersion, @NonNull ImageView userAgreementIv,
      @NonNull View userAgreementView) {
    this.rootView = rootView;
    this.aboutvison = aboutvison;
    this.ivAboutBack = ivAboutBack;
    this.llCheckUpdate = llCheckUpdate;
    this.officialWebIv = officialWebIv;
    this.secretAgreementIv = secretAgreementIv;
    this.secretAgreementView = secretAgreementView;
    this.tvAboutPrivacyPolicy = tvAboutPrivacyPolicy;
    this.tvAboutTitle = tvAboutTitle;
    this.tvAboutUserAgreement = tvAboutUserAgreement;
    this.tvCheckVersion = tvCheckVersion;
    this.userAgreementIv = userAgreementIv;
    this.userAgreementView = userAgreementView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes from the XML are not turned into
   * LayoutParams; the caller must attach and size the root itself.
   */
  @NonNull
  public static AboutUsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build LayoutParams from the root's layout_
    // attributes without attaching the view; attaching happens just below, and only on request.
    View root = inflater.inflate(R.layout.about_us_activity, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout's children, including one inflated elsewhere.
   * Each child is looked up below rootView and cast to its field type, so an id reused on a view
   * of another class throws ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static AboutUsActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set before each lookup so that after a break it still holds the id that failed.
    // Leaving this block by a break is the only way to reach the throw below.
    missingId: {
      id = R.id.aboutvison;
      TextView aboutvison = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutvison == null) {
        break missingId;
      }

      id = R.id.iv_about_back;
      ImageView ivAboutBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAboutBack == null) {
        break missingId;
      }

      id = R.id.ll_checkUpdate;
      LinearLayout llCheckUpdate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCheckUpdate == null) {
        break missingId;
      }

      id = R.id.official_web_iv;
      ImageView officialWebIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (officialWebIv == null) {
        break missingId;
      }

      id = R.id.secret_agreement_iv;
      ImageView secretAgreementIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secretAgreementIv == null) {
        break missingId;
      }

      id = R.id.secret_agreement_view;
      View secretAgreementView = ViewBindings.findChildViewById(rootView, id);
      if (secretAgreementView == null) {
        break missingId;
      }

      id = R.id.tv_about_privacy_policy;
      LinearLayout tvAboutPrivacyPolicy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvAboutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_about_title;
      TextView tvAboutTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTitle == null) {
        break missingId;
      }

      id = R.id.tv_about_user_agreement;
      LinearLayout tvAboutUserAgreement = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_checkVersion;
      TextView tvCheckVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckVersion == null) {
        break missingId;
      }

      id = R.id.user_agreement_iv;
      ImageView userAgreementIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userAgreementIv == null) {
        break missingId;
      }

      id = R.id.user_agreement_view;
      View userAgreementView = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have found a view.
      return new AboutUsActivityBinding((ConstraintLayout) rootView, aboutvison, ivAboutBack,
          llCheckUpdate, officialWebIv, secretAgreementIv, secretAgreementView, tvAboutPrivacyPolicy,
          tvAboutTitle, tvAboutUserAgreement, tvCheckVersion, userAgreementIv, userAgreementView);
    }
    // For example, if iv_about_back is absent, the aboutvison check passes and id is
    // R.id.iv_about_back at the break. getResourceName then yields the full
    // package:id/iv_about_back name, which is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
