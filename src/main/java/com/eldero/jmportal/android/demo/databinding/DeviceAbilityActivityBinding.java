/*
 * Gives typed access to the views of the device_ability_activity layout: a LinearLayoutCompat root
 * plus eight children, among them a ConstraintLayout, an ImageView, an EditText and several
 * TextViews. Callers either use one of the two inflate methods, which both end in bind, or call
 * bind on a root they inflated themselves. bind resolves every required view once and stores it in
 * final fields, so later use needs no further lookups. A binding exists only if all eight children
 * were found, because bind throws instead of building one with a view missing.
 */
package com.eldero.jmportal.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldero.jmportal.android.demo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeviceAbilityActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final TextView tvCallPhone;

  @NonNull
  public final TextView tvGetUniqueCode;

  /**
   * Unlike the other tv fields this is an EditText, and bind casts the view found under
   * tv_phone_number to that type, so the layout must keep an editable view under that ID.
   */
  @NonNull
  public final EditText tvPhoneNumber;

  @NonNull
  public final TextView tvSendSms;

  @NonNull
  public final TextView tvUniqueCode;

  @NonNull
  public final TextView tvVibrate;

  /**
   * Private so that instances only come from bind, which passes each argument only after finding
   * it in the layout.
   */
  private DeviceAbilityActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivTopBack,
      @NonNull TextView tvCallPhone, @NonNull TextView tvGetUniqueCode,
      @NonNull EditText tvPhoneNumber, @NonNull TextView tvSendSms,
      @NonNull TextView tvUniqueCode, @NonNull TextView tvVibrate) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivTopBack = ivTopBack;
    this.tvCallPhone = tvCallPhone;
    this.tvGetUniqueCode = tvGetUniqueCode;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvSendSms = tvSendSms;
    this.tvUniqueCode = tvUniqueCode;
    this.tvVibrate = tvVibrate;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceAbilityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAbilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. With true, LayoutInflater returns
    // the parent instead of the inflated view, and bind would then search the wrong tree. The
    // parent is still passed so that the root's layout params are built for it.
    View root = inflater.inflate(R.layout.device_ability_activity, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the newly inflated view, which is what
      // bind and getRoot need.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAbilityActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource ID in id before searching, so a break out of this labelled
    // block leaves id naming the first missing view in lookup order. For example, if iv_top_back
    // is absent, cl_top_bar succeeds, id stays R.id.iv_top_back, and the later six lookups never
    // run.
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

      id = R.id.tv_call_phone;
      TextView tvCallPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCallPhone == null) {
        break missingId;
      }

      id = R.id.tv_get_unique_code;
      TextView tvGetUniqueCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGetUniqueCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      EditText tvPhoneNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_send_sms;
      TextView tvSendSms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendSms == null) {
        break missingId;
      }

      id = R.id.tv_unique_code;
      TextView tvUniqueCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUniqueCode == null) {
        break missingId;
      }

      id = R.id.tv_vibrate;
      TextView tvVibrate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVibrate == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root cast requires the layout's
      // outermost view to be a LinearLayoutCompat.
      return new DeviceAbilityActivityBinding((LinearLayoutCompat) rootView, clTopBar, ivTopBack,
          tvCallPhone, tvGetUniqueCode, tvPhoneNumber, tvSendSms, tvUniqueCode, tvVibrate);
    }
    // Turns the numeric ID into its full resource name, so the exception message names the missing
    // view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
