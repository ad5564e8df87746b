/*
 * Builds a typed holder for the storage screen: a LinearLayoutCompat root plus seven required
 * children, two of them editable text fields. Inflating goes through bind, which resolves the
 * children one ID at a time. It either returns a complete holder or throws a NullPointerException
 * naming the first ID it could not find. Nothing in the holder changes after construction.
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
 * Typed handles to the views of storage_ability_activity.
 */
public final class StorageAbilityActivityBinding implements ViewBinding {
  /**
   * Root returned by getRoot; unlike the child fields it is not public.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvSave;

  /**
   * Only bind calls this, after confirming that each argument is non-null.
   */
  private StorageAbilityActivityBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout clTopBar, @NonNull EditText etKey, @NonNull EditText etValue, @NonNull ImageView ivTopBack, @NonNull TextView tvDelete, @NonNull TextView tvRead, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.etKey = etKey;
    this.etValue = etValue;
    this.ivTopBack = ivTopBack;
    this.tvDelete = tvDelete;
    this.tvRead = tvRead;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageAbilityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageAbilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that fit that parent
    // while the return value stays the root; addView then attaches it when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.storage_ability_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageAbilityActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below while id
    // still holds the ID being searched; a layout missing et_value, for example, reports et_value
    // and not et_key, which was found.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.et_value;
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.iv_top_back;
      ImageView ivTopBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBack == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_read;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast fails with ClassCastException if the
      // root view is of another type.
      return new StorageAbilityActivityBinding((LinearLayoutCompat) rootView, clTopBar, etKey, etValue, ivTopBack, tvDelete, tvRead, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a partial holder, so a layout whose
    // IDs no longer match these fields fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
