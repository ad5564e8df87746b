/*
 * Wraps the activity_test_demo layout: inflate builds the view tree from that layout and bind
 * checks for its one required child, the RecyclerView, before storing it with the root in final
 * fields. getRoot returns the same view that bind received, cast to ConstraintLayout.
 */
package com.eldero.jmportal.business.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTestDemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvFun1;

  private ActivityTestDemoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvFun1) {
    this.rootView = rootView;
    this.main = main;
    this.rvFun1 = rvFun1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater give the root the parent's layout
    // params; attaching is done by hand below, which throws if attachToParent is true but parent
    // is null.
    View root = inflater.inflate(com.eldero.jmportal.business.channel.R.layout.activity_test_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestDemoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // The root itself serves as main, so main and getRoot return the same object; a root that is
      // not a ConstraintLayout fails here with ClassCastException before any child is looked up.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = com.eldero.jmportal.business.channel.R.ViewIds.rvFun1;
      RecyclerView rvFun1 = ViewBindings.findChildViewById(rootView, id);
      if (rvFun1 == null) {
        break missingId;
      }

      return new ActivityTestDemoBinding((ConstraintLayout) rootView, main, rvFun1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
