/*
 * Gives typed access to the dialog_add_consignor layout's add text view, close image and name
 * input field, resolved once from a LinearLayout root. Both inflate overloads build the tree from
 * the layout resource and hand it to bind, which looks the three views up by id in a fixed order.
 * The first one absent stops the lookup, and its resource name goes into a NullPointerException.
 * The fields are final, so a binding always refers to the views found at bind time.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.lib.widget.toolbar.ClearEditText;
import com.garneren.taizhoulib.R;

public final class DialogAddConsignorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ClearEditText etName;

  private DialogAddConsignorBinding(@NonNull LinearLayout rootView, @NonNull TextView add,
      @NonNull ImageView close, @NonNull ClearEditText etName) {
    this.rootView = rootView;
    this.add = add;
    this.close = close;
    this.etName = etName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddConsignorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddConsignorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_consignor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddConsignorBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // The labelled block lets every absent view share one throw path: the break skips the
    // constructor call and leaves id naming the view that failed. For example, if add is found but
    // close is not, the message names close.
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_name;
      ClearEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a LinearLayout, or the cast
      // throws.
      return new DialogAddConsignorBinding((LinearLayout) rootView, add, close, etName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
