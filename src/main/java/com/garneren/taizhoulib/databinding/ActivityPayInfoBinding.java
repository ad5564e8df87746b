/*
 * Binds the activity_pay_info layout, a RelativeLayout root with sixteen required descendants, to
 * typed final fields. Callers get a binding through either inflate overload, or through bind on an
 * existing tree. bind resolves the sixteen IDs one after another and aborts on the first absent
 * one, so a returned binding is always complete. back_iv and recharge_payment_tv also appear in
 * the alipay callback binding, but each binding searches only under its own root.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.taizhoulib.R;
import com.pingan.smt.ui.adapter.ListViewForScrollView;

/**
 * Every field is final and set once in the constructor, and there are no setters, so replacing a
 * view means binding again.
 */
public final class ActivityPayInfoBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout contactLl;

  @NonNull
  public final TextView currentBalanceTv;

  @NonNull
  public final TextView fiftyTv;

  /**
   * Because this field is typed as ListViewForScrollView, the element at R.id.listview must be
   * that class or a subclass. Any other view there makes bind throw ClassCastException at the
   * lookup.
   */
  @NonNull
  public final ListViewForScrollView listview;

  @NonNull
  public final LinearLayout loginActivityLoginSwitchRoot;

  @NonNull
  public final LinearLayout myBg;

  @NonNull
  public final TextView oneHundredTv;

  /**
   * An EditText, unlike the other text fields here, so it takes user input. It still extends
   * TextView, so TextView methods apply.
   */
  @NonNull
  public final EditText rechargeMoneyTv;

  @NonNull
  public final TextView rechargeNowTv;

  @NonNull
  public final TextView rechargePaymentTv;

  @NonNull
  public final TextView seventyTv;

  @NonNull
  public final TextView tenTv;

  @NonNull
  public final TextView thirtyTv;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView twentyTv;

  /**
   * Parameter order matches both the field order and the lookup order in bind. Many parameters
   * share the TextView type, so reordering them compiles silently and puts views into the wrong
   * fields.
   */
  private ActivityPayInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull LinearLayout contactLl, @NonNull TextView currentBalanceTv,
      @NonNull TextView fiftyTv, @NonNull ListViewForScrollView listview,
      @NonNull LinearLayout loginActivityLoginSwitchRoot, @NonNull LinearLayout myBg,
      @NonNull TextView oneHundredTv, @NonNull EditText rechargeMoneyTv,
      @NonNull TextView rechargeNowTv, @NonNull TextView rechargePaymentTv,
      @NonNull TextView seventyTv, @NonNull TextView tenTv, @NonNull TextView thirtyTv,
      @NonNull TextView tvPhone, @NonNull TextView twentyTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.contactLl = contactLl;
    this.currentBalanceTv = currentBalanceTv;
    this.fiftyTv = fiftyTv;
    this.listview = listview;
    this.loginActivityLoginSwitchRoot = loginActivityLoginSwitchRoot;
    this.myBg = myBg;
    this.oneHundredTv = oneHundredTv;
    this.rechargeMoneyTv = rechargeMoneyTv;
    this.rechargeNowTv = rechargeNowTv;
    this.rechargePaymentTv = rechargePaymentTv;
    this.seventyTv = seventyTv;
    this.tenTv = tenTv;
    this.thirtyTv = thirtyTv;
    this.tvPhone = tvPhone;
    this.twentyTv = twentyTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so the attach step stays explicit. A null parent with
    // attachToParent true throws NullPointerException at addView; with false, parent serves only
    // for layout params.
    View root = inflater.inflate(R.layout.activity_pay_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before searching, so a break leaves id naming the first
    // missing view. Trace: if every view up to my_bg is found but one_hundred_tv is absent, id is
    // R.id.one_hundred_tv when the block exits, and later IDs such as ten_tv are never checked.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.contactLl;
      LinearLayout contactLl = ViewBindings.findChildViewById(rootView, id);
      if (contactLl == null) {
        break missingId;
      }

      id = R.id.current_balance_tv;
      TextView currentBalanceTv = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceTv == null) {
        break missingId;
      }

      id = R.id.fifty_tv;
      TextView fiftyTv = ViewBindings.findChildViewById(rootView, id);
      if (fiftyTv == null) {
        break missingId;
      }

      id = R.id.listview;
      ListViewForScrollView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // findChildViewById searches each child of the root and that child's descendants, so this
      // LinearLayout need not be a direct child. If an ID repeats, the first match in child order
      // wins.
      id = R.id.login_activity_login_switch_root;
      LinearLayout loginActivityLoginSwitchRoot = ViewBindings.findChildViewById(rootView, id);
      if (loginActivityLoginSwitchRoot == null) {
        break missingId;
      }

      id = R.id.my_bg;
      LinearLayout myBg = ViewBindings.findChildViewById(rootView, id);
      if (myBg == null) {
        break missingId;
      }

      id = R.id.one_hundred_tv;
      TextView oneHundredTv = ViewBindings.findChildViewById(rootView, id);
      if (oneHundredTv == null) {
        break missingId;
      }

      id = R.id.recharge_money_tv;
      EditText rechargeMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (rechargeMoneyTv == null) {
        break missingId;
      }

      id = R.id.recharge_now_tv;
      TextView rechargeNowTv = ViewBindings.findChildViewById(rootView, id);
      if (rechargeNowTv == null) {
        break missingId;
      }

      id = R.id.recharge_payment_tv;
      TextView rechargePaymentTv = ViewBindings.findChildViewById(rootView, id);
      if (rechargePaymentTv == null) {
        break missingId;
      }

      id = R.id.seventy_tv;
      TextView seventyTv = ViewBindings.findChildViewById(rootView, id);
      if (seventyTv == null) {
        break missingId;
      }

      id = R.id.ten_tv;
      TextView tenTv = ViewBindings.findChildViewById(rootView, id);
      if (tenTv == null) {
        break missingId;
      }

      id = R.id.thirty_tv;
      TextView thirtyTv = ViewBindings.findChildViewById(rootView, id);
      if (thirtyTv == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.twenty_tv;
      TextView twentyTv = ViewBindings.findChildViewById(rootView, id);
      if (twentyTv == null) {
        break missingId;
      }

      // The root cast happens last, after all sixteen lookups. A root of another type passes the
      // checks and then fails here with ClassCastException.
      return new ActivityPayInfoBinding((RelativeLayout) rootView, backIv, contactLl,
          currentBalanceTv, fiftyTv, listview, loginActivityLoginSwitchRoot, myBg, oneHundredTv,
          rechargeMoneyTv, rechargeNowTv, rechargePaymentTv, seventyTv, tenTv, thirtyTv, tvPhone,
          twentyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown, so callers need no try block, and an absent
    // view surfaces at bind time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
