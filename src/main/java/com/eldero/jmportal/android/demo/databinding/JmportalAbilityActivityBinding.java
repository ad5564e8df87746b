/*
 * Binds the jmportal_ability_activity layout, whose root is a ConstraintLayout, to four children:
 * a ConstraintLayout, an ImageView and two RecyclerViews. inflate loads the layout and hands its
 * root to bind. bind finds the four children in order and builds the binding, or throws with the
 * name of the first ID not found.
 */
package com.eldero.jmportal.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.jmportal.android.demo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JmportalAbilityActivityBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout, unlike the LinearLayoutCompat roots of the other activity bindings, so
   * getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivTopBack;

  /**
   * The two RecyclerViews are found under separate IDs. No adapter or layout manager is set here,
   * so both show nothing until the caller configures them.
   */
  @NonNull
  public final RecyclerView rvAbilityClassify;

  @NonNull
  public final RecyclerView rvAbilityList;

  private JmportalAbilityActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivTopBack,
      @NonNull RecyclerView rvAbilityClassify, @NonNull RecyclerView rvAbilityList) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivTopBack = ivTopBack;
    this.rvAbilityClassify = rvAbilityClassify;
    this.rvAbilityList = rvAbilityList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JmportalAbilityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JmportalAbilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout's own root. Attaching, when
    // requested, is done afterwards by addView.
    View root = inflater.inflate(R.layout.jmportal_ability_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JmportalAbilityActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so breaking out leaves id at the failing one.
    // For example, a missing rv_ability_list is reported after the other three succeed.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_top_back;
      ImageView ivTopBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopBack == null) {
        break missingId;
      }

      id = R.id.rv_ability_classify;
      RecyclerView rvAbilityClassify = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAbilityClassify == null) {
        break missingId;
      }

      id = R.id.rv_ability_list;
      RecyclerView rvAbilityList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAbilityList == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout.
      return new JmportalAbilityActivityBinding((ConstraintLayout) rootView, clTopBar, ivTopBack,
          rvAbilityClassify, rvAbilityList);
    }
    // Gives the exception the readable resource name of the missing ID rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
