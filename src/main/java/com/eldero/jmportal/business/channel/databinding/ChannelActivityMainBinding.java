/*
 * Wraps the channel_activity_main layout: a ConstraintLayout root with an AttachSideButton, a
 * FrameLayout, a TabLayout and a divider view. inflate builds the tree and passes it to bind,
 * which resolves the four children in declaration order and constructs the binding only once all
 * are found; otherwise it throws a NullPointerException naming the first absent id. getRoot
 * returns the root cast from the view given to bind.
 */
package com.eldero.jmportal.business.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.eldero.jmportal.business.channel.widget.AttachSideButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttachSideButton btnDebug;

  @NonNull
  public final FrameLayout flContainerMain;

  @NonNull
  public final TabLayout tlChannel;

  @NonNull
  public final View vDividerMain;

  private ChannelActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachSideButton btnDebug, @NonNull FrameLayout flContainerMain,
      @NonNull TabLayout tlChannel, @NonNull View vDividerMain) {
    this.rootView = rootView;
    this.btnDebug = btnDebug;
    this.flContainerMain = flContainerMain;
    this.tlChannel = tlChannel;
    this.vDividerMain = vDividerMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as inflate(inflater) when parent is null and attachToParent is false; with a parent,
    // the root gets its layout params and is then added by hand.
    View root = inflater.inflate(com.eldero.jmportal.business.channel.R.layout.channel_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = com.eldero.jmportal.business.channel.R.ViewIds.btn_debug;
      AttachSideButton btnDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnDebug == null) {
        break missingId;
      }

      id = com.eldero.jmportal.business.channel.R.ViewIds.fl_container_main;
      FrameLayout flContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (flContainerMain == null) {
        break missingId;
      }

      id = com.eldero.jmportal.business.channel.R.ViewIds.tl_channel;
      TabLayout tlChannel = ViewBindings.findChildViewById(rootView, id);
      if (tlChannel == null) {
        break missingId;
      }

      id = com.eldero.jmportal.business.channel.R.ViewIds.v_divider_main;
      // Typed as plain View, so any widget carrying v_divider_main satisfies this lookup; the
      // other three lookups are generic and throw ClassCastException if the found view has another
      // type.
      View vDividerMain = ViewBindings.findChildViewById(rootView, id);
      if (vDividerMain == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a missing child is reported even
      // when the root type is also wrong.
      return new ChannelActivityMainBinding((ConstraintLayout) rootView, btnDebug, flContainerMain,
          tlChannel, vDividerMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
