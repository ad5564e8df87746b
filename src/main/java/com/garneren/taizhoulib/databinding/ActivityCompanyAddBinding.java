/*
 * Binds the activity_company_add layout, a RelativeLayout root with eight required child views, to
 * typed final fields. The inflate overloads feed a freshly built tree into bind. bind looks the
 * children up in a fixed order and returns only when each one is found, so a binding never holds a
 * null view.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.lib.widget.toolbar.ClearEditText;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.taizhoulib.R;

/**
 * Fields are final and the constructor is private, so the view references stay exactly as bind
 * found them for the binding's whole life.
 */
public final class ActivityCompanyAddBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearEditText etCode;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final TextView idCard;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout reltChoose;

  @NonNull
  public final PascToolbar toolbar;

  @NonNull
  public final TextView tvAgreeTip;

  @NonNull
  public final TextView txtType;

  private ActivityCompanyAddBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText etCode, @NonNull ClearEditText etName, @NonNull TextView idCard,
      @NonNull TextView name, @NonNull RelativeLayout reltChoose, @NonNull PascToolbar toolbar,
      @NonNull TextView tvAgreeTip, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etName = etName;
    this.idCard = idCard;
    this.name = name;
    this.reltChoose = reltChoose;
    this.toolbar = toolbar;
    this.tvAgreeTip = tvAgreeTip;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under this method's control, so the view is never attached
    // twice. attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_company_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyAddBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor-parameter order and stop at the first null, so only that ID is
    // reported even if later views are missing too. For example, with both name and txt_type
    // absent, id is R.id.name at the break and the message names name alone.
    missingId: {
      id = R.id.et_code;
      ClearEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_name;
      ClearEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.id_card;
      TextView idCard = ViewBindings.findChildViewById(rootView, id);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // findChildViewById returns the declared type through an unchecked cast, so if the view at
      // this ID is not a RelativeLayout, the assignment throws ClassCastException.
      id = R.id.relt_choose;
      RelativeLayout reltChoose = ViewBindings.findChildViewById(rootView, id);
      if (reltChoose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PascToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_agree_tip;
      TextView tvAgreeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeTip == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      return new ActivityCompanyAddBinding((RelativeLayout) rootView, etCode, etName, idCard, name,
          reltChoose, toolbar, tvAgreeTip, txtType);
    }
    // getResourceName gives the package:type/entry form, so the message carries the readable ID
    // name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
