/*
 * Binds the two Buttons, the ScrollView and the two TextViews of the agreement_dialog layout to
 * fields under a ConstraintLayout root. The inflate overloads build the tree and call bind. bind
 * finds each child in the listed order and builds the binding only after all five are found;
 * otherwise it throws with the resource name of the first missing id.
 */
package com.eldero.jmportal.business.agreement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldero.jmportal.business.agreement.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AgreementDialogBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's outer view must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAgreementNegativeBtn;

  @NonNull
  public final Button btnAgreementPositiveBtn;

  /**
   * The content TextView is looked up by its own id below the root, not through this ScrollView
   * field.
   */
  @NonNull
  public final ScrollView svAgreementContent;

  @NonNull
  public final TextView tvAgreementContent;

  @NonNull
  public final TextView tvAgreementTitle;

  private AgreementDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAgreementNegativeBtn, @NonNull Button btnAgreementPositiveBtn,
      @NonNull ScrollView svAgreementContent, @NonNull TextView tvAgreementContent,
      @NonNull TextView tvAgreementTitle) {
    this.rootView = rootView;
    this.btnAgreementNegativeBtn = btnAgreementNegativeBtn;
    this.btnAgreementPositiveBtn = btnAgreementPositiveBtn;
    this.svAgreementContent = svAgreementContent;
    this.tvAgreementContent = tvAgreementContent;
    this.tvAgreementTitle = tvAgreementTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static AgreementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams without attaching; attaching happens only in the branch
    // below.
    View root = inflater.inflate(R.layout.agreement_dialog, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id holds the id of the current lookup so that, after a break, the throw below names the
    // missing view.
    missingId: {
      id = R.Id.btn_agreement_negative_btn;
      Button btnAgreementNegativeBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAgreementNegativeBtn == null) {
        break missingId;
      }

      id = R.Id.btn_agreement_positive_btn;
      Button btnAgreementPositiveBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAgreementPositiveBtn == null) {
        break missingId;
      }

      id = R.Id.sv_agreement_content;
      // A view with this id but of another class throws ClassCastException here instead of giving
      // the missing-view message.
      ScrollView svAgreementContent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svAgreementContent == null) {
        break missingId;
      }

      id = R.Id.tv_agreement_content;
      TextView tvAgreementContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementContent == null) {
        break missingId;
      }

      id = R.Id.tv_agreement_title;
      TextView tvAgreementTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementTitle == null) {
        break missingId;
      }

      // Reached only when all five children were found.
      return new AgreementDialogBinding((ConstraintLayout) rootView, btnAgreementNegativeBtn,
          btnAgreementPositiveBtn, svAgreementContent, tvAgreementContent, tvAgreementTitle);
    }
    // For example, if tv_agreement_content is missing after both buttons and the ScrollView are
    // found, id holds R.Id.tv_agreement_content and the thrown message ends in
    // id/tv_agreement_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
