/*
 * Gives typed access to the views of the jm_dialog_multi_picker layout: a LinearLayout root with
 * cancel and submit texts, a title text and three WheelView widgets. Both inflate overloads end in
 * bind, which looks up the six ids in a fixed order. It throws a NullPointerException naming the
 * first one not found, so a constructed binding always has all six views.
 */
package com.eldero.jmportal.business.jssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.contrarywind.view.WheelView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldero.jmportal.business.jssdk.R;

public final class JmDialogMultiPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  /**
   * All three wheels are required by bind, so the layout must declare each of them even if a
   * caller uses fewer.
   */
  @NonNull
  public final WheelView options;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final TextView tvTitle;

  private JmDialogMultiPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnSubmit, @NonNull WheelView options, @NonNull WheelView options1, @NonNull WheelView options2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.options = options;
    this.options1 = options1;
    this.options2 = options2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JmDialogMultiPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JmDialogMultiPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the root itself; attaching, when asked for,
    // happens on the next line.
    View root = inflater.inflate(R.layout.jm_dialog_multi_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JmDialogMultiPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.options;
      // findChildViewById returns an unchecked generic type, so a view with this id that is not a
      // WheelView fails with ClassCastException at this assignment rather than at the null check.
      WheelView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.options1;
      WheelView options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView options2 = ViewBindings.findChildViewById(rootView, id);
      if (options2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new JmDialogMultiPickerBinding((LinearLayout) rootView, btnCancel, btnSubmit, options, options1, options2, tvTitle);
    }
    // Runs only after a break, with id still set to the failed lookup; getResourceName gives its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
