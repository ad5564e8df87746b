/*
 * Binds the seven children of the agreement_auth_dialog layout to fields under a LinearLayout
 * root: a CheckBox, dialogMsgTv, dialogSubtilteTv and dialogTilteTv TextViews, negative and
 * positive Buttons, and a divider View. Callers either inflate or bind. bind searches below the
 * root for each id in a fixed order and stops at the first absent one with a NullPointerException
 * that names it. It calls the private constructor only when every lookup has succeeded, so each
 * public field of an instance is non-null.
 */
package com.eldero.jmportal.business.agreement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldero.jmportal.business.agreement.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AgreementAuthDialogBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only holds this reference; no listener or checked state is set here.
   */
  @NonNull
  public final CheckBox dialogAgreeCheck;

  @NonNull
  public final TextView dialogMsgTv;

  @NonNull
  public final Button dialogNegativeBtn;

  @NonNull
  public final Button dialogPositiveBtn;

  @NonNull
  public final TextView dialogSubtilteTv;

  @NonNull
  public final TextView dialogTilteTv;

  /**
   * Held as a plain View, so no cast is applied and a view of any class with this id is accepted.
   */
  @NonNull
  public final View dialogVerticalDivierView;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private AgreementAuthDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox dialogAgreeCheck, @NonNull TextView dialogMsgTv,
      @NonNull Button dialogNegativeBtn, @NonNull Button dialogPositiveBtn,
      @NonNull TextView dialogSubtilteTv, @NonNull TextView dialogTilteTv,
      @NonNull View dialogVerticalDivierView) {
    this.rootView = rootView;
    this.dialogAgreeCheck = dialogAgreeCheck;
    this.dialogMsgTv = dialogMsgTv;
    this.dialogNegativeBtn = dialogNegativeBtn;
    this.dialogPositiveBtn = dialogPositiveBtn;
    this.dialogSubtilteTv = dialogSubtilteTv;
    this.dialogTilteTv = dialogTilteTv;
    this.dialogVerticalDivierView = dialogVerticalDivierView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied as LayoutParams.
   */
  @NonNull
  public static AgreementAuthDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementAuthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams here; attaching is left to the check below.
    View root = inflater.inflate(R.layout.agreement_auth_dialog, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementAuthDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is updated before each lookup so that, after any break, it names the view that was not
    // found.
    missingId: {
      id = R.Id.dialog_agree_check;
      CheckBox dialogAgreeCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (dialogAgreeCheck == null) {
        break missingId;
      }

      id = R.Id.dialog_msg_tv;
      TextView dialogMsgTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMsgTv == null) {
        break missingId;
      }

      id = R.Id.dialog_negative_btn;
      Button dialogNegativeBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (dialogNegativeBtn == null) {
        break missingId;
      }

      id = R.Id.dialog_positive_btn;
      Button dialogPositiveBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (dialogPositiveBtn == null) {
        break missingId;
      }

      id = R.Id.dialog_subtilte_tv;
      TextView dialogSubtilteTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtilteTv == null) {
        break missingId;
      }

      id = R.Id.dialog_tilte_tv;
      TextView dialogTilteTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTilteTv == null) {
        break missingId;
      }

      id = R.Id.dialog_vertical_divier_view;
      View dialogVerticalDivierView = ViewBindings.findChildViewById(rootView, id);
      if (dialogVerticalDivierView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast of rootView to LinearLayout is the
      // last check and throws ClassCastException for another root type.
      return new AgreementAuthDialogBinding((LinearLayout) rootView, dialogAgreeCheck, dialogMsgTv,
          dialogNegativeBtn, dialogPositiveBtn, dialogSubtilteTv, dialogTilteTv,
          dialogVerticalDivierView);
    }
    // For example, with dialog_positive_btn absent, the lookups for dialog_agree_check,
    // dialog_msg_tv and dialog_negative_btn pass. id then holds R.Id.dialog_positive_btn, and the
    // message ends in id/dialog_positive_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
