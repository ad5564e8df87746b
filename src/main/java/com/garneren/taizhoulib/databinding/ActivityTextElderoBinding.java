/*
 * Ties the activity_text_eldero layout to code. inflate builds the LinearLayout tree, bind pulls
 * out its TextView children by ID, and the returned object exposes them as final fields. bind
 * either returns a fully populated binding or throws, naming the first ID it could not find.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.taizhoulib.R;

/**
 * Holds the seven TextViews of R.layout.activity_text_eldero. Only bind builds it, so none is
 * null.
 */
public final class ActivityTextElderoBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView openApp;

  @NonNull
  public final TextView openAppSc;

  @NonNull
  public final TextView openAppWjw;

  @NonNull
  public final TextView openAppYb;

  @NonNull
  public final TextView openNative;

  @NonNull
  public final TextView openScan;

  @NonNull
  public final TextView openScanNew;

  private ActivityTextElderoBinding(@NonNull LinearLayout rootView, @NonNull TextView openApp,
      @NonNull TextView openAppSc, @NonNull TextView openAppWjw, @NonNull TextView openAppYb,
      @NonNull TextView openNative, @NonNull TextView openScan, @NonNull TextView openScanNew) {
    this.rootView = rootView;
    this.openApp = openApp;
    this.openAppSc = openAppSc;
    this.openAppWjw = openAppWjw;
    this.openAppYb = openAppYb;
    this.openNative = openNative;
    this.openScan = openScan;
    this.openScanNew = openScanNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, typed more narrowly than ViewBinding's
    // View.
    return rootView;
  }

  @NonNull
  public static ActivityTextElderoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built detached and gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextElderoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches the view. Attachment happens only through
    // addView below, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.activity_text_eldero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextElderoBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order, and the first null breaks out with id left at that ID.
    // If open_native is absent, the four earlier lookups succeed, id is R.id.open_native at the
    // break, and open_scan and open_scanNew are never searched.
    missingId: {
      id = R.id.open_app;
      // findChildViewById searches beneath the root only, so the root's own ID is never matched.
      // If an ID appears more than once, the first match in child order is returned.
      TextView openApp = ViewBindings.findChildViewById(rootView, id);
      if (openApp == null) {
        break missingId;
      }

      id = R.id.open_app_sc;
      TextView openAppSc = ViewBindings.findChildViewById(rootView, id);
      if (openAppSc == null) {
        break missingId;
      }

      id = R.id.open_app_wjw;
      TextView openAppWjw = ViewBindings.findChildViewById(rootView, id);
      if (openAppWjw == null) {
        break missingId;
      }

      id = R.id.open_app_yb;
      TextView openAppYb = ViewBindings.findChildViewById(rootView, id);
      if (openAppYb == null) {
        break missingId;
      }

      id = R.id.open_native;
      TextView openNative = ViewBindings.findChildViewById(rootView, id);
      if (openNative == null) {
        break missingId;
      }

      id = R.id.open_scan;
      TextView openScan = ViewBindings.findChildViewById(rootView, id);
      if (openScan == null) {
        break missingId;
      }

      id = R.id.open_scanNew;
      TextView openScanNew = ViewBindings.findChildViewById(rootView, id);
      if (openScanNew == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all seven checks, so a wrong root type throws
      // ClassCastException here.
      return new ActivityTextElderoBinding((LinearLayout) rootView, openApp, openAppSc, openAppWjw,
          openAppYb, openNative, openScan, openScanNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
