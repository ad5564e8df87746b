/*
 * Gives typed access to the views of the jm_dialog layout, whose LinearLayout root holds an
 * EditText, message and title texts, positive and negative texts, and two divider views. Both
 * inflate overloads end in bind, which checks seven ids in a fixed order and builds the holder
 * only when every one is found, so every public field is non-null. The first missing id stops the
 * lookups and is reported in a NullPointerException.
 */
package com.eldero.jmportal.business.jssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldero.jmportal.business.jssdk.R;

public final class JmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required by bind like every other field, so the layout must contain it whatever the dialog is
   * used for.
   */
  @NonNull
  public final EditText dialogEt;

  @NonNull
  public final View dialogHorizontalDivierView;

  @NonNull
  public final TextView dialogMsgTv;

  @NonNull
  public final TextView dialogNegativeBtn;

  @NonNull
  public final TextView dialogPositiveBtn;

  @NonNull
  public final TextView dialogTilteTv;

  @NonNull
  public final View dialogVerticalDivierView;

  /**
   * Private: bind is the only way to create an instance, and that is what guarantees the non-null
   * fields.
   */
  private JmDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText dialogEt, @NonNull View dialogHorizontalDivierView, @NonNull TextView dialogMsgTv, @NonNull TextView dialogNegativeBtn, @NonNull TextView dialogPositiveBtn, @NonNull TextView dialogTilteTv, @NonNull View dialogVerticalDivierView) {
    this.rootView = rootView;
    this.dialogEt = dialogEt;
    this.dialogHorizontalDivierView = dialogHorizontalDivierView;
    this.dialogMsgTv = dialogMsgTv;
    this.dialogNegativeBtn = dialogNegativeBtn;
    this.dialogPositiveBtn = dialogPositiveBtn;
    this.dialogTilteTv = dialogTilteTv;
    this.dialogVerticalDivierView = dialogVerticalDivierView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jm_dialog, parent, false);
    if (attachToParent) {
      // Adding the root here, after a non-attaching inflate, keeps the returned binding pointing
      // at the root rather than at the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JmDialogBinding bind(@NonNull View rootView) {
    int id;
    // If the layout lacked dialog_msg_tv, the first two lookups would succeed, id would be set to
    // R.id.dialog_msg_tv, and the break would skip the remaining four lookups. The message would
    // then name only that id.
    missingId: {
      id = R.id.dialog_et;
      EditText dialogEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogEt == null) {
        break missingId;
      }

      id = R.id.dialog_horizontal_divier_view;
      View dialogHorizontalDivierView = ViewBindings.findChildViewById(rootView, id);
      if (dialogHorizontalDivierView == null) {
        break missingId;
      }

      id = R.id.dialog_msg_tv;
      TextView dialogMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsgTv == null) {
        break missingId;
      }

      id = R.id.dialog_negative_btn;
      TextView dialogNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogNegativeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_positive_btn;
      TextView dialogPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositiveBtn == null) {
        break missingId;
      }

      id = R.id.dialog_tilte_tv;
      TextView dialogTilteTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTilteTv == null) {
        break missingId;
      }

      id = R.id.dialog_vertical_divier_view;
      View dialogVerticalDivierView = ViewBindings.findChildViewById(rootView, id);
      if (dialogVerticalDivierView == null) {
        break missingId;
      }

      // Cast, not checked: a root other than LinearLayout throws ClassCastException.
      return new JmDialogBinding((LinearLayout) rootView, dialogEt, dialogHorizontalDivierView, dialogMsgTv, dialogNegativeBtn, dialogPositiveBtn, dialogTilteTv, dialogVerticalDivierView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
