/*
 * Binds the jm_bottom_sheet_item_single layout: a FrameLayout root and its required
 * bottom_sheet_item_tv TextView, reached through the public field after inflate or bind. Inflating
 * with attachToParent true adds the root to the given parent. Binding fails with a
 * NullPointerException naming the id when the text view is not found.
 */
package com.eldero.jmportal.business.jssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldero.jmportal.business.jssdk.R;

public final class JmBottomSheetItemSingleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bottomSheetItemTv;

  private JmBottomSheetItemSingleBinding(@NonNull FrameLayout rootView, @NonNull TextView bottomSheetItemTv) {
    this.rootView = rootView;
    this.bottomSheetItemTv = bottomSheetItemTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JmBottomSheetItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root unattached, and without parent-derived layout params,
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JmBottomSheetItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jm_bottom_sheet_item_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JmBottomSheetItemSingleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_sheet_item_tv;
      TextView bottomSheetItemTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetItemTv == null) {
        break missingId;
      }

      return new JmBottomSheetItemSingleBinding((FrameLayout) rootView, bottomSheetItemTv);
    }
    // Reached only through a break, so id is the lookup that failed, for example
    // R.id.bottom_sheet_item_tv when the layout lacks that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
