/*
 * Binds one instance of the jmportal_ability_classify_item layout: a ConstraintLayout root holding
 * a plain View and a TextView. The root is exposed both through getRoot and through
 * clAbilityClassify, which bind fills from the same object. Only the two children are searched
 * for, so only they can make bind report a missing view.
 */
package com.eldero.jmportal.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldero.jmportal.android.demo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JmportalAbilityClassifyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAbilityClassify;

  /**
   * Typed as plain View, so it is returned uncast and any view class under selected_indicator is
   * accepted.
   */
  @NonNull
  public final View selectedIndicator;

  @NonNull
  public final TextView tvAbilityClassifyName;

  private JmportalAbilityClassifyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAbilityClassify, @NonNull View selectedIndicator,
      @NonNull TextView tvAbilityClassifyName) {
    this.rootView = rootView;
    this.clAbilityClassify = clAbilityClassify;
    this.selectedIndicator = selectedIndicator;
    this.tvAbilityClassifyName = tvAbilityClassifyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JmportalAbilityClassifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JmportalAbilityClassifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the item gets layout params for that parent without being attached.
    // That is the form a list adapter needs when it adds the view itself.
    View root = inflater.inflate(R.layout.jmportal_ability_classify_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JmportalAbilityClassifyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used as clAbilityClassify instead of being looked up, since findChildViewById
      // searches only below the root. This cast runs first, so a root of another class throws
      // ClassCastException before any ID is checked.
      ConstraintLayout clAbilityClassify = (ConstraintLayout) rootView;

      id = R.id.selected_indicator;
      // On failure, id holds selected_indicator and the TextView lookup is skipped.
      View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.tv_ability_classify_name;
      TextView tvAbilityClassifyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAbilityClassifyName == null) {
        break missingId;
      }

      return new JmportalAbilityClassifyItemBinding((ConstraintLayout) rootView,
          clAbilityClassify, selectedIndicator, tvAbilityClassifyName);
    }
    // Builds the message from the resource name of whichever of the two IDs was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
