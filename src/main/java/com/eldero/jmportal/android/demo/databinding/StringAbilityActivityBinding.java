/*
 * Holds typed references to the string screen's views: its LinearLayoutCompat root, a
 * ConstraintLayout, an ImageView and two TextViews. The inflate overloads hand the inflated tree
 * to bind. Bind finds the four children in turn and either builds the holder or throws a
 * NullPointerException with the resource name of the first missing ID.
 */
package com.eldero.jmportal.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldero.jmportal.android.demo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to the views of string_ability_activity.
 */
public final class StringAbilityActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvRandomStrings;

  /**
   * Reached only from bind, so each argument has already been found non-null.
   */
  private StringAbilityActivityBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivTopBack, @NonNull TextView tvGenerate, @NonNull TextView tvRandomStrings) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivTopBack = ivTopBack;
    this.tvGenerate = tvGenerate;
    this.tvRandomStrings = tvRandomStrings;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static StringAbilityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StringAbilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here even when asked, so bind sees the layout's own root; the parent only
    // shapes its layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.string_ability_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StringAbilityActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the break leaves it on the failed ID; for example,
    // it reports tv_generate when only cl_top_bar and iv_top_back were found.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_top_back;
      ImageView ivTopBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBack == null) {
        break missingId;
      }

      id = R.id.tv_generate;
      TextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tv_random_strings;
      TextView tvRandomStrings = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomStrings == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new StringAbilityActivityBinding((LinearLayoutCompat) rootView, clTopBar, ivTopBack, tvGenerate, tvRandomStrings);
    }
    // Turns the ID number into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
