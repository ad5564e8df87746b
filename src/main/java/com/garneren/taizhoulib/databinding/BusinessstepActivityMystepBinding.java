/*
 * Wraps the view tree of the businessstep_activity_mystep layout so callers reach its back image,
 * top frame and two text views as typed fields instead of repeated lookups. Every path ends in
 * bind, which finds the four child views by id in a fixed order and stops at the first one absent.
 * The two inflate overloads only turn the layout resource into a view tree before handing it to
 * bind. The constructor is private, so instances come only from these static factories.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.taizhoulib.R;

public final class BusinessstepActivityMystepBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts it to RelativeLayout only after all four
   * lookups succeed, so a root of another type throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStepBack;

  @NonNull
  public final FrameLayout llStepTop;

  @NonNull
  public final TextView todayStepNumTv;

  @NonNull
  public final TextView todayStepTitleTv;

  private BusinessstepActivityMystepBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivStepBack, @NonNull FrameLayout llStepTop,
      @NonNull TextView todayStepNumTv, @NonNull TextView todayStepTitleTv) {
    this.rootView = rootView;
    this.ivStepBack = ivStepBack;
    this.llStepTop = llStepTop;
    this.todayStepNumTv = todayStepNumTv;
    this.todayStepTitleTv = todayStepTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessstepActivityMystepBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessstepActivityMystepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent only supplies layout params and attaching is left
    // to the explicit addView below. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.businessstep_activity_mystep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in the order below, so when several views are absent the exception names the
   * first. For example, with iv_step_back present and ll_step_top absent, id holds ll_step_top
   * when the break fires.
   */
  @NonNull
  public static BusinessstepActivityMystepBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.iv_step_back;
      ImageView ivStepBack = ViewBindings.findChildViewById(rootView, id);
      if (ivStepBack == null) {
        break missingId;
      }

      id = R.id.ll_step_top;
      FrameLayout llStepTop = ViewBindings.findChildViewById(rootView, id);
      if (llStepTop == null) {
        break missingId;
      }

      id = R.id.today_step_num_tv;
      TextView todayStepNumTv = ViewBindings.findChildViewById(rootView, id);
      if (todayStepNumTv == null) {
        break missingId;
      }

      id = R.id.today_step_title_tv;
      TextView todayStepTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (todayStepTitleTv == null) {
        break missingId;
      }

      return new BusinessstepActivityMystepBinding((RelativeLayout) rootView, ivStepBack,
          llStepTop, todayStepNumTv, todayStepTitleTv);
    }
    // Turns the numeric id into its full resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
