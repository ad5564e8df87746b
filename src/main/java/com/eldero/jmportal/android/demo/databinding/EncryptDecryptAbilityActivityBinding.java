/*
 * Holds typed references to the views of the encrypt_decrypt_ability_activity layout: a
 * LinearLayoutCompat root, a ConstraintLayout, an ImageView, a material TabLayout and a
 * ViewPager2. Both inflate methods load the layout and pass its root to bind. bind looks up the
 * four required children in a fixed order, then either builds the binding or throws with the name
 * of the first one absent.
 */
package com.eldero.jmportal.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.eldero.jmportal.android.demo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EncryptDecryptAbilityActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivTopBack;

  /**
   * The TabLayout and the ViewPager2 are only held here. Nothing in this class links them, so any
   * connection between tabs and pages has to be made by the caller.
   */
  @NonNull
  public final TabLayout tlEncryptAndDecryptClassify;

  @NonNull
  public final ViewPager2 vpContainer;

  private EncryptDecryptAbilityActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivTopBack,
      @NonNull TabLayout tlEncryptAndDecryptClassify, @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivTopBack = ivTopBack;
    this.tlEncryptAndDecryptClassify = tlEncryptAndDecryptClassify;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EncryptDecryptAbilityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EncryptDecryptAbilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are built for it. attachToRoot stays false
    // so the inflater returns the layout's own root, which is the view bind must receive.
    View root = inflater.inflate(R.layout.encrypt_decrypt_ability_activity, parent, false);
    if (attachToParent) {
      // Attaching is a separate step, so the binding's root is the inflated view and not the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EncryptDecryptAbilityActivityBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip the constructor and fall through to the error path,
    // with id still holding the ID that failed.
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

      id = R.id.tl_encrypt_and_decrypt_classify;
      // The cast runs as soon as the view is found, so a view of another class under this ID
      // throws ClassCastException rather than the missing-view error.
      TabLayout tlEncryptAndDecryptClassify = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tlEncryptAndDecryptClassify == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a LinearLayoutCompat. Getting here means
      // all four children were found.
      return new EncryptDecryptAbilityActivityBinding((LinearLayoutCompat) rootView, clTopBar,
          ivTopBack, tlEncryptAndDecryptClassify, vpContainer);
    }
    // Resolves the failed ID to its resource name for the message. For example, an absent
    // vp_container is reported by name after the three earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
