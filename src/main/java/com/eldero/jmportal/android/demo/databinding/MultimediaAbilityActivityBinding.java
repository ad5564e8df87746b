/*
 * Maps the multimedia_ability_activity layout to typed view fields so screen code can use them
 * directly. The layout has twenty-five required children: a RecorderButton, an EditText, two
 * FrameLayouts, several image views, two VideoViews, a SeekBar, a MaterialTextView and many
 * TextViews, under a LinearLayoutCompat root. inflate turns the layout into a view tree and passes
 * the root to bind. bind looks up every child by id in alphabetical order of id and stops at the
 * first one not found, throwing with its resource name. Otherwise it builds the binding, whose
 * fields never change afterwards.
 */
package com.eldero.jmportal.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.eldero.jmportal.android.demo.R;
import com.eldero.jmportal.widget.recorder.RecorderButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultimediaAbilityActivityBinding implements ViewBinding {
  /**
   * Kept private; getRoot hands it out typed as LinearLayoutCompat, matching the cast in bind.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Public final fields, each guaranteed non-null because bind refuses to construct a binding with
   * any child missing.
   */
  @NonNull
  public final RecorderButton btnRecorder;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final EditText etImageUrl;

  @NonNull
  public final FrameLayout flChooseResultContainer;

  @NonNull
  public final FrameLayout flTakeResultContainer;

  @NonNull
  public final ImageView ivChoosePhoto;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final AppCompatImageView ivVoice;

  @NonNull
  public final LinearLayoutCompat llVoice;

  @NonNull
  public final VideoView playerChooseVideo;

  @NonNull
  public final VideoView playerTakeVideo;

  @NonNull
  public final SeekBar sbVoice;

  @NonNull
  public final TextView tvChooseImage;

  @NonNull
  public final TextView tvChooseImageAndVideo;

  @NonNull
  public final TextView tvChooseResultTitle;

  @NonNull
  public final MaterialTextView tvDuration;

  @NonNull
  public final TextView tvGotoMediaPlay;

  @NonNull
  public final TextView tvLoadImage;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTakePhoto;

  @NonNull
  public final TextView tvTakePhotoAndVideo;

  @NonNull
  public final TextView tvTakeResultTitle;

  @NonNull
  public final TextView tvTakeVideo;

  /**
   * Private and reached only from bind. The argument order must match the call there, because many
   * adjacent parameters share a type, so a swap would still compile while wiring the wrong views.
   */
  private MultimediaAbilityActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecorderButton btnRecorder, @NonNull ConstraintLayout clTopBar,
      @NonNull EditText etImageUrl, @NonNull FrameLayout flChooseResultContainer,
      @NonNull FrameLayout flTakeResultContainer, @NonNull ImageView ivChoosePhoto,
      @NonNull ImageView ivImage, @NonNull ImageView ivTakePhoto, @NonNull ImageView ivTopBack,
      @NonNull AppCompatImageView ivVoice, @NonNull LinearLayoutCompat llVoice,
      @NonNull VideoView playerChooseVideo, @NonNull VideoView playerTakeVideo,
      @NonNull SeekBar sbVoice, @NonNull TextView tvChooseImage,
      @NonNull TextView tvChooseImageAndVideo, @NonNull TextView tvChooseResultTitle,
      @NonNull MaterialTextView tvDuration, @NonNull TextView tvGotoMediaPlay,
      @NonNull TextView tvLoadImage, @NonNull TextView tvSave, @NonNull TextView tvTakePhoto,
      @NonNull TextView tvTakePhotoAndVideo, @NonNull TextView tvTakeResultTitle,
      @NonNull TextView tvTakeVideo) {
    this.rootView = rootView;
    this.btnRecorder = btnRecorder;
    this.clTopBar = clTopBar;
    this.etImageUrl = etImageUrl;
    this.flChooseResultContainer = flChooseResultContainer;
    this.flTakeResultContainer = flTakeResultContainer;
    this.ivChoosePhoto = ivChoosePhoto;
    this.ivImage = ivImage;
    this.ivTakePhoto = ivTakePhoto;
    this.ivTopBack = ivTopBack;
    this.ivVoice = ivVoice;
    this.llVoice = llVoice;
    this.playerChooseVideo = playerChooseVideo;
    this.playerTakeVideo = playerTakeVideo;
    this.sbVoice = sbVoice;
    this.tvChooseImage = tvChooseImage;
    this.tvChooseImageAndVideo = tvChooseImageAndVideo;
    this.tvChooseResultTitle = tvChooseResultTitle;
    this.tvDuration = tvDuration;
    this.tvGotoMediaPlay = tvGotoMediaPlay;
    this.tvLoadImage = tvLoadImage;
    this.tvSave = tvSave;
    this.tvTakePhoto = tvTakePhoto;
    this.tvTakePhotoAndVideo = tvTakePhotoAndVideo;
    this.tvTakeResultTitle = tvTakeResultTitle;
    this.tvTakeVideo = tvTakeVideo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MultimediaAbilityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller then places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultimediaAbilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's root rather than parent. The
    // parent, when present, is used only to create fitting layout params.
    View root = inflater.inflate(R.layout.multimedia_ability_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The root is added before bind
      // runs, so if bind then throws, the root is left in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultimediaAbilityActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step writes id first so that a break below leaves id pointing at the absent view.
      id = R.id.btn_recorder;
      // The lookup result is assigned without a checked type test, so the declared local type
      // decides the class required at this id. A view of another class here throws
      // ClassCastException instead of reaching the missing-view path.
      RecorderButton btnRecorder = ViewBindings.findChildViewById(rootView, id);
      if (btnRecorder == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.et_image_url;
      EditText etImageUrl = ViewBindings.findChildViewById(rootView, id);
      if (etImageUrl == null) {
        break missingId;
      }

      id = R.id.fl_choose_result_container;
      FrameLayout flChooseResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (flChooseResultContainer == null) {
        break missingId;
      }

      id = R.id.fl_take_result_container;
      FrameLayout flTakeResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTakeResultContainer == null) {
        break missingId;
      }

      id = R.id.iv_choose_photo;
      ImageView ivChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivChoosePhoto == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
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

      id = R.id.ll_voice;
      LinearLayoutCompat llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.id.player_choose_video;
      // Both VideoView players are required like every other child; a layout lacking either one
      // cannot be bound.
      VideoView playerChooseVideo = ViewBindings.findChildViewById(rootView, id);
      if (playerChooseVideo == null) {
        break missingId;
      }

      id = R.id.player_take_video;
      VideoView playerTakeVideo = ViewBindings.findChildViewById(rootView, id);
      if (playerTakeVideo == null) {
        break missingId;
      }

      id = R.id.sb_voice;
      SeekBar sbVoice = ViewBindings.findChildViewById(rootView, id);
      if (sbVoice == null) {
        break missingId;
      }

      id = R.id.tv_choose_image;
      TextView tvChooseImage = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseImage == null) {
        break missingId;
      }

      id = R.id.tv_choose_image_and_video;
      TextView tvChooseImageAndVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseImageAndVideo == null) {
        break missingId;
      }

      id = R.id.tv_choose_result_title;
      TextView tvChooseResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_goto_media_play;
      TextView tvGotoMediaPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoMediaPlay == null) {
        break missingId;
      }

      id = R.id.tv_load_image;
      TextView tvLoadImage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadImage == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_take_photo;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      id = R.id.tv_take_photo_and_video;
      TextView tvTakePhotoAndVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhotoAndVideo == null) {
        break missingId;
      }

      id = R.id.tv_take_result_title;
      TextView tvTakeResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_take_video;
      TextView tvTakeVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeVideo == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed; the cast additionally requires the
      // root itself to be a LinearLayoutCompat.
      return new MultimediaAbilityActivityBinding((LinearLayoutCompat) rootView, btnRecorder,
          clTopBar, etImageUrl, flChooseResultContainer, flTakeResultContainer, ivChoosePhoto,
          ivImage, ivTakePhoto, ivTopBack, ivVoice, llVoice, playerChooseVideo, playerTakeVideo,
          sbVoice, tvChooseImage, tvChooseImageAndVideo, tvChooseResultTitle, tvDuration,
          tvGotoMediaPlay, tvLoadImage, tvSave, tvTakePhoto, tvTakePhotoAndVideo,
          tvTakeResultTitle, tvTakeVideo);
    }
    // Example: with et_image_url absent, btn_recorder and cl_top_bar are found first and the third
    // step breaks. The message then ends with the full resource name for R.id.et_image_url. Views
    // after it are never looked up, so only the first absent id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
