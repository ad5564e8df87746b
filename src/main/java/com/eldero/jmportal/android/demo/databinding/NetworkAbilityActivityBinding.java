/*
 * Finds the eleven required views of network_ability_activity once and keeps them in final fields:
 * a top bar, its back icon, four edit fields and five text views. Either inflate overload inflates
 * the layout unattached and passes the root to bind. bind checks the IDs in a fixed order and
 * throws on the first one absent, so a binding never holds a null view. Only a root that is a
 * LinearLayoutCompat can be bound.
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

/**
 * Typed handles to the views of network_ability_activity.
 */
public final class NetworkAbilityActivityBinding implements ViewBinding {
  /**
   * Not looked up by ID: it is the view handed to bind, cast to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The bar and the back icon inside it are bound under separate IDs; ivTopBack is not reached
   * through this field.
   */
  @NonNull
  public final ConstraintLayout clTopBar;

  /**
   * The four edit fields and five text views below each match one ID that bind checks.
   */
  @NonNull
  public final EditText etAppId;

  @NonNull
  public final EditText etHeaders;

  @NonNull
  public final EditText etInterfaceId;

  @NonNull
  public final EditText etParameters;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final TextView tvNetworkDetection;

  @NonNull
  public final TextView tvNetworkName;

  @NonNull
  public final TextView tvNetworkType;

  @NonNull
  public final TextView tvRequest;

  @NonNull
  public final TextView tvRequestResult;

  /**
   * Private, and every argument is non-null: bind calls this only after each lookup returned a
   * view.
   */
  private NetworkAbilityActivityBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout clTopBar, @NonNull EditText etAppId, @NonNull EditText etHeaders, @NonNull EditText etInterfaceId, @NonNull EditText etParameters, @NonNull ImageView ivTopBack, @NonNull TextView tvNetworkDetection, @NonNull TextView tvNetworkName, @NonNull TextView tvNetworkType, @NonNull TextView tvRequest, @NonNull TextView tvRequestResult) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.etAppId = etAppId;
    this.etHeaders = etHeaders;
    this.etInterfaceId = etInterfaceId;
    this.etParameters = etParameters;
    this.ivTopBack = ivTopBack;
    this.tvNetworkDetection = tvNetworkDetection;
    this.tvNetworkName = tvNetworkName;
    this.tvNetworkType = tvNetworkType;
    this.tvRequest = tvRequest;
    this.tvRequestResult = tvRequestResult;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkAbilityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root's XML layout params are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkAbilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent: the parent only supplies layout params, and the
    // addView below does the attaching, so the view is added once.
    View root = inflater.inflate(R.layout.network_ability_activity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    // bind runs the same checks whether or not the view was attached.
    return bind(root);
  }

  @NonNull
  public static NetworkAbilityActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the missing one. If et_headers
    // is absent, the two lookups before it have succeeded, id equals R.id.et_headers, the message
    // names that view, and the lookups after it never run.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.et_app_id;
      EditText etAppId = ViewBindings.findChildViewById(rootView, id);
      if (etAppId == null) {
        break missingId;
      }

      id = R.id.et_headers;
      EditText etHeaders = ViewBindings.findChildViewById(rootView, id);
      if (etHeaders == null) {
        break missingId;
      }

      id = R.id.et_interface_id;
      EditText etInterfaceId = ViewBindings.findChildViewById(rootView, id);
      if (etInterfaceId == null) {
        break missingId;
      }

      id = R.id.et_parameters;
      EditText etParameters = ViewBindings.findChildViewById(rootView, id);
      if (etParameters == null) {
        break missingId;
      }

      id = R.id.iv_top_back;
      ImageView ivTopBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBack == null) {
        break missingId;
      }

      id = R.id.tv_network_detection;
      TextView tvNetworkDetection = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkDetection == null) {
        break missingId;
      }

      id = R.id.tv_network_name;
      TextView tvNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkName == null) {
        break missingId;
      }

      id = R.id.tv_network_type;
      TextView tvNetworkType = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkType == null) {
        break missingId;
      }

      id = R.id.tv_request;
      TextView tvRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvRequest == null) {
        break missingId;
      }

      id = R.id.tv_request_result;
      TextView tvRequestResult = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestResult == null) {
        break missingId;
      }

      // Reached only if all eleven lookups found a view; a root of another type makes the cast
      // throw ClassCastException.
      return new NetworkAbilityActivityBinding((LinearLayoutCompat) rootView, clTopBar, etAppId, etHeaders, etInterfaceId, etParameters, ivTopBack, tvNetworkDetection, tvNetworkName, tvNetworkType, tvRequest, tvRequestResult);
    }
    // Resolves the numeric ID to its full resource name, such as one ending in id/tv_request, so
    // the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers such as inflate let this propagate; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
