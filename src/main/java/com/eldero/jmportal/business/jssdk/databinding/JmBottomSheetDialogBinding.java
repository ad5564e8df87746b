/*
 * Gives typed access to the views of the jm_bottom_sheet_dialog layout: a LinearLayout root with a
 * cancel text, a divider, a RecyclerView list and a title text. Both inflate overloads end in
 * bind, which looks up each required child by id in a fixed order and builds the holder only when
 * all four are present. Otherwise it throws a NullPointerException naming the first id it could
 * not find, so a layout that drops or renames one of these ids fails on first inflation.
 */
package com.eldero.jmportal.business.jssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldero.jmportal.business.jssdk.R;

public final class JmBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancelBtn;

  @NonNull
  public final View dialogLineView;

  @NonNull
  public final RecyclerView dialogListRv;

  @NonNull
  public final TextView dialogTilteTv;

  private JmBottomSheetDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogCancelBtn, @NonNull View dialogLineView, @NonNull RecyclerView dialogListRv, @NonNull TextView dialogTilteTv) {
    this.rootView = rootView;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogLineView = dialogLineView;
    this.dialogListRv = dialogListRv;
    this.dialogTilteTv = dialogTilteTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JmBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params, and
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JmBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because with attach set it would return the parent instead of
    // the root, and bind needs the root. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.jm_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JmBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_cancel_btn;
      TextView dialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_line_view;
      View dialogLineView = ViewBindings.findChildViewById(rootView, id);
      if (dialogLineView == null) {
        break missingId;
      }

      id = R.id.dialog_list_rv;
      RecyclerView dialogListRv = ViewBindings.findChildViewById(rootView, id);
      if (dialogListRv == null) {
        break missingId;
      }

      id = R.id.dialog_tilte_tv;
      TextView dialogTilteTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTilteTv == null) {
        break missingId;
      }

      return new JmBottomSheetDialogBinding((LinearLayout) rootView, dialogCancelBtn, dialogLineView, dialogListRv, dialogTilteTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
