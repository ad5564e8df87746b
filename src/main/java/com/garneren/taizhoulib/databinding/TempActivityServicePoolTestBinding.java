/*
 * Inflates or wraps the temp_activity_service_pool_test layout, which has a LinearLayout root
 * holding a RecyclerView and a PascToolbar. Both inflate overloads inflate detached, optionally
 * add the root to the parent, and hand it to bind. bind looks up the two children by id and either
 * builds the binding or throws a NullPointerException naming the first missing resource.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TempActivityServicePoolTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list view found under temp_rv_service_pool.
   */
  @NonNull
  public final RecyclerView tempRvServicePool;

  /**
   * The toolbar found under temp_view_title.
   */
  @NonNull
  public final PascToolbar tempViewTitle;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private TempActivityServicePoolTestBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView tempRvServicePool, @NonNull PascToolbar tempViewTitle) {
    this.rootView = rootView;
    this.tempRvServicePool = tempRvServicePool;
    this.tempViewTitle = tempViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempActivityServicePoolTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempActivityServicePoolTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView below throw a NullPointerException.
    View root = inflater.inflate(R.layout.temp_activity_service_pool_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempActivityServicePoolTestBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // temp_rv_service_pool is checked before temp_view_title, so if both are absent the list id is
    // the one reported.
    missingId: {
      id = R.id.temp_rv_service_pool;
      RecyclerView tempRvServicePool = ViewBindings.findChildViewById(rootView, id);
      if (tempRvServicePool == null) {
        break missingId;
      }

      id = R.id.temp_view_title;
      PascToolbar tempViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tempViewTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise the cast throws ClassCastException.
      return new TempActivityServicePoolTestBinding((LinearLayout) rootView, tempRvServicePool,
          tempViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
