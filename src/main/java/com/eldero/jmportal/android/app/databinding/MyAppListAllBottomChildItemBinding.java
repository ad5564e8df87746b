/*
 * Binds the views of the my_app_list_all_bottom_child_item layout: a RelativeLayout root with an
 * app icon, a name text view, an inner RelativeLayout and an edit icon. It uses the same child ids
 * and types as MyAppAllDataItemLayoutBinding but inflates its own layout, so the two are not
 * interchangeable. inflate feeds the new tree to bind, which either returns a fully populated
 * binding or throws for the first id it cannot find.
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

public final class MyAppListAllBottomChildItemBinding implements ViewBinding {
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
   * Private; bind supplies the arguments only after every lookup has returned a view.
   */
  private MyAppListAllBottomChildItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appIv, @NonNull TextView appNameTv, @NonNull RelativeLayout appRl,
      @NonNull ImageView editIv) {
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
  public static MyAppListAllBottomChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAppListAllBottomChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.my_app_list_all_bottom_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAppListAllBottomChildItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run app_iv, app_name_tv, app_rl, edit_iv in that order; id keeps the last attempted
    // one so the exception names the first that was absent.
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

      return new MyAppListAllBottomChildItemBinding((RelativeLayout) rootView, appIv, appNameTv,
          appRl, editIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
