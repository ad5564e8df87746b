/*
 * Binds the my_app_list_all_bottom_item_list layout, a LinearLayout root holding a class title
 * text view and a nested RecyclerView held as childRv. inflate builds the tree and passes it to
 * bind, which requires both children. bind throws naming the first missing id, so a returned
 * binding never holds a null view.
 */
package com.eldero.jmportal.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.jmportal.android.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyAppListAllBottomItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView childRv;

  @NonNull
  public final TextView classTitleTv;

  private MyAppListAllBottomItemListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView childRv, @NonNull TextView classTitleTv) {
    this.rootView = rootView;
    this.childRv = childRv;
    this.classTitleTv = classTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAppListAllBottomItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload returns a detached root with no layout params from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAppListAllBottomItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_app_list_all_bottom_item_list, parent, false);
    // Attaching with a null parent throws NullPointerException, so attachToParent needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAppListAllBottomItemListBinding bind(@NonNull View rootView) {
    int id;
    // child_rv is checked before class_title_tv; if both are absent only child_rv is reported.
    missingId: {
      id = R.id.child_rv;
      RecyclerView childRv = ViewBindings.findChildViewById(rootView, id);
      if (childRv == null) {
        break missingId;
      }

      id = R.id.class_title_tv;
      TextView classTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (classTitleTv == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new MyAppListAllBottomItemListBinding((LinearLayout) rootView, childRv, classTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
