/*
 * Binds the views of the media_play_activity layout to typed fields: a ConstraintLayout, two image
 * views, a JzvdStdAssert, a LinearLayoutCompat, a SeekBar and a MaterialTextView. inflate creates
 * the tree and passes its root to bind. bind checks the seven children in declaration order and
 * throws on the first one missing, so only a complete set reaches the private constructor.
 */
package com.eldero.jmportal.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.eldero.jmportal.android.demo.R;
import com.eldero.jmportal.android.demo.ui.custom.JzvdStdAssert;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaPlayActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot as LinearLayoutCompat, the type bind casts the root to.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final AppCompatImageView ivVoice;

  @NonNull
  public final JzvdStdAssert jzVideo;

  @NonNull
  public final LinearLayoutCompat llVoice;

  @NonNull
  public final SeekBar sbVoice;

  @NonNull
  public final MaterialTextView tvDuration;

  private MediaPlayActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivTopBack,
      @NonNull AppCompatImageView ivVoice, @NonNull JzvdStdAssert jzVideo,
      @NonNull LinearLayoutCompat llVoice, @NonNull SeekBar sbVoice,
      @NonNull MaterialTextView tvDuration) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivTopBack = ivTopBack;
    this.ivVoice = ivVoice;
    this.jzVideo = jzVideo;
    this.llVoice = llVoice;
    this.sbVoice = sbVoice;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's root; when a parent is given, that
    // parent is still used to create the root's layout params.
    View root = inflater.inflate(R.layout.media_play_activity, parent, false);
    if (attachToParent) {
      // Adding happens after inflating but before bind, so if a child turns out to be missing,
      // bind throws with the root already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPlayActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      id = R.id.iv_voice;
      AppCompatImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.jz_video;
      // The local's declared type fixes the class expected at this id; a view of an unrelated
      // class under jz_video fails with ClassCastException rather than the missing-view message.
      JzvdStdAssert jzVideo = ViewBindings.findChildViewById(rootView, id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.ll_voice;
      LinearLayoutCompat llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.id.sb_voice;
      SeekBar sbVoice = ViewBindings.findChildViewById(rootView, id);
      if (sbVoice == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      return new MediaPlayActivityBinding((LinearLayoutCompat) rootView, clTopBar, ivTopBack,
          ivVoice, jzVideo, llVoice, sbVoice, tvDuration);
    }
    // Only a break arrives here, and id then names the lookup that failed. For example, with the
    // five ids before sb_voice found, id is R.id.sb_voice and the message ends in its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
