/*
 * Binds the thirteen named views of the my_app_list_all_activity1 layout under a LinearLayout
 * root: title and edit controls as text views, several container layouts, a SwipeRecyclerView and
 * two plain RecyclerViews. inflate turns the layout into a view tree and hands its root to bind.
 * bind checks each child in field order and builds the binding only once all thirteen are found.
 * getRoot returns the outermost view, and the public child fields never change after construction.
 */
package com.eldero.jmportal.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.jmportal.android.app.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyAppListAllActivity1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editCancelTv;

  @NonNull
  public final TextView editSaveTv;

  @NonNull
  public final TextView editTipTv;

  @NonNull
  public final LinearLayout foldMyLl;

  @NonNull
  public final LinearLayout llScrollTitle;

  @NonNull
  public final RelativeLayout myAppAllRl;

  @NonNull
  public final LinearLayout myAppNodataTip;

  /**
   * The generic lookup casts on assignment, so a view with this id that is not a SwipeRecyclerView
   * throws ClassCastException in bind rather than returning null.
   */
  @NonNull
  public final SwipeRecyclerView myAppRv;

  @NonNull
  public final TextView mySubNameTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView tabRv;

  @NonNull
  public final RelativeLayout titleTl;

  @NonNull
  public final TextView titleTv;

  /**
   * Takes the root and all thirteen children in field order; kept private so bind is the only path
   * and each argument has already been checked non-null.
   */
  private MyAppListAllActivity1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView editCancelTv, @NonNull TextView editSaveTv, @NonNull TextView editTipTv,
      @NonNull LinearLayout foldMyLl, @NonNull LinearLayout llScrollTitle,
      @NonNull RelativeLayout myAppAllRl, @NonNull LinearLayout myAppNodataTip,
      @NonNull SwipeRecyclerView myAppRv, @NonNull TextView mySubNameTv,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView tabRv,
      @NonNull RelativeLayout titleTl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.editCancelTv = editCancelTv;
    this.editSaveTv = editSaveTv;
    this.editTipTv = editTipTv;
    this.foldMyLl = foldMyLl;
    this.llScrollTitle = llScrollTitle;
    this.myAppAllRl = myAppAllRl;
    this.myAppNodataTip = myAppNodataTip;
    this.myAppRv = myAppRv;
    this.mySubNameTv = mySubNameTv;
    this.recyclerView = recyclerView;
    this.tabRv = tabRv;
    this.titleTl = titleTl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAppListAllActivity1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from its XML attributes and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAppListAllActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so its layout params apply; attachToRoot false makes inflate return
    // the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.my_app_list_all_activity1, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAppListAllActivity1Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, and on the first null the break jumps past the
    // constructor with id still holding that view's id. For example, a layout lacking tab_rv stops
    // after recycler_view and reports tab_rv, leaving title_tl and title_tv unchecked.
    missingId: {
      id = R.id.edit_cancel_tv;
      TextView editCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (editCancelTv == null) {
        break missingId;
      }

      id = R.id.edit_save_tv;
      TextView editSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (editSaveTv == null) {
        break missingId;
      }

      id = R.id.edit_tip_tv;
      TextView editTipTv = ViewBindings.findChildViewById(rootView, id);
      if (editTipTv == null) {
        break missingId;
      }

      id = R.id.fold_my_ll;
      LinearLayout foldMyLl = ViewBindings.findChildViewById(rootView, id);
      if (foldMyLl == null) {
        break missingId;
      }

      id = R.id.ll_scroll_title;
      LinearLayout llScrollTitle = ViewBindings.findChildViewById(rootView, id);
      if (llScrollTitle == null) {
        break missingId;
      }

      id = R.id.my_app_all_rl;
      RelativeLayout myAppAllRl = ViewBindings.findChildViewById(rootView, id);
      if (myAppAllRl == null) {
        break missingId;
      }

      id = R.id.my_app_nodata_tip;
      LinearLayout myAppNodataTip = ViewBindings.findChildViewById(rootView, id);
      if (myAppNodataTip == null) {
        break missingId;
      }

      id = R.id.my_app_rv;
      SwipeRecyclerView myAppRv = ViewBindings.findChildViewById(rootView, id);
      if (myAppRv == null) {
        break missingId;
      }

      id = R.id.my_sub_name_tv;
      TextView mySubNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mySubNameTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_rv;
      RecyclerView tabRv = ViewBindings.findChildViewById(rootView, id);
      if (tabRv == null) {
        break missingId;
      }

      id = R.id.title_tl;
      RelativeLayout titleTl = ViewBindings.findChildViewById(rootView, id);
      if (titleTl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a LinearLayout; any other root throws
      // ClassCastException here after all lookups succeed.
      return new MyAppListAllActivity1Binding((LinearLayout) rootView, editCancelTv, editSaveTv,
          editTipTv, foldMyLl, llScrollTitle, myAppAllRl, myAppNodataTip, myAppRv, mySubNameTv,
          recyclerView, tabRv, titleTl, titleTv);
    }
    // Reached only through a break; the resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
