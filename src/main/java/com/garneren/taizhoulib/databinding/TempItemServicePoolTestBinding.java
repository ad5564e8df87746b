/*
 * Inflates or wraps the temp_item_service_pool_test layout: a LinearLayout root with one text
 * view. inflate hands the detached root to bind, which either finds the text view and builds the
 * binding or throws a NullPointerException naming the missing id.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TempItemServicePoolTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The text view found under temp_tv_service_name.
   */
  @NonNull
  public final TextView tempTvServiceName;

  private TempItemServicePoolTestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tempTvServiceName) {
    this.rootView = rootView;
    this.tempTvServiceName = tempTvServiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempItemServicePoolTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempItemServicePoolTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the root joins the parent only through the addView call, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.temp_item_service_pool_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempItemServicePoolTestBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below, reporting its id.
    int id;
    // With a single lookup, a failure always reports temp_tv_service_name.
    missingId: {
      id = R.id.temp_tv_service_name;
      TextView tempTvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tempTvServiceName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new TempItemServicePoolTestBinding((LinearLayout) rootView, tempTvServiceName);
    }
    // Resource name of the failed id, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
