/*
 * Binds the views of the my_app_all_data_item_layout layout to final fields: a RelativeLayout root
 * holding two image views, a text view and an inner RelativeLayout. inflate creates the tree,
 * optionally adds it to a parent, and passes the root to bind. bind resolves the four children in
 * a fixed order and constructs the binding only when all are present; otherwise it throws an
 * exception naming the first absent id.
 */
package com.eldero.jmportal.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldero.jmportal.android.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyAppAllDataItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appIv;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final RelativeLayout appRl;

  @NonNull
  public final ImageView editIv;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private MyAppAllDataItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appIv,
      @NonNull TextView appNameTv, @NonNull RelativeLayout appRl, @NonNull ImageView editIv) {
    this.rootView = rootView;
    this.appIv = appIv;
    this.appNameTv = appNameTv;
    this.appRl = appRl;
    this.editIv = editIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAppAllDataItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAppAllDataItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_app_all_data_item_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAppAllDataItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_iv;
      ImageView appIv = ViewBindings.findChildViewById(rootView, id);
      if (appIv == null) {
        break missingId;
      }

      id = R.id.app_name_tv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.app_rl;
      RelativeLayout appRl = ViewBindings.findChildViewById(rootView, id);
      if (appRl == null) {
        break missingId;
      }

      id = R.id.edit_iv;
      ImageView editIv = ViewBindings.findChildViewById(rootView, id);
      if (editIv == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new MyAppAllDataItemLayoutBinding((RelativeLayout) rootView, appIv, appNameTv, appRl,
          editIv);
    }
    // getResourceName gives a full name of the form package:id/entry, which is clearer in the
    // message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
