/*
 * Binds the jmportal_ability_list_item layout, whose only view is a TextView root. The same object
 * serves as both getRoot and tvAbilityName, and no child lookup is made.
 */
package com.eldero.jmportal.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldero.jmportal.android.demo.R;

import androidx.viewbinding.ViewBinding;

public final class JmportalAbilityListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvAbilityName;

  private JmportalAbilityListItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvAbilityName) {
    this.rootView = rootView;
    this.tvAbilityName = tvAbilityName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static JmportalAbilityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JmportalAbilityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the row gets that parent's layout params but stays detached unless
    // attachToParent asks for addView.
    View root = inflater.inflate(R.layout.jmportal_ability_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JmportalAbilityListItemBinding bind(@NonNull View rootView) {
    // The only check bind makes. With no children to search, it fails only on a null root,
    // reported by the name rootView, or on a root that is not a TextView, which fails the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new JmportalAbilityListItemBinding((TextView) rootView, (TextView) rootView);
  }
}
