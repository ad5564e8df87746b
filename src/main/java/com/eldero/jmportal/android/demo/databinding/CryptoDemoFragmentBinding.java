/*
 * Holds the views of crypto_demo_fragment, looked up once by ID, so callers use typed fields
 * instead of findViewById. Both inflate overloads build the layout and hand its root to bind. bind
 * looks up each required child in a fixed order and either returns a binding holding all six views
 * or throws naming the first ID it could not find. The root must be a LinearLayout, because bind
 * casts it.
 */
package com.eldero.jmportal.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

import com.eldero.jmportal.android.demo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to the views of crypto_demo_fragment, the page of each encrypt/decrypt tab.
 */
public final class CryptoDemoFragmentBinding implements ViewBinding {
  /**
   * The view bind was given, not found by ID; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below matches one ID that bind requires.
   */
  @NonNull
  public final EditText etCipher;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final TextView tvDecrypt;

  @NonNull
  public final TextView tvEncrypt;

  @NonNull
  public final TextView tvPlain;

  /**
   * Private, so a binding only comes from bind, after every view was found.
   */
  private CryptoDemoFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText etCipher, @NonNull EditText etInput, @NonNull EditText etKey, @NonNull TextView tvDecrypt, @NonNull TextView tvEncrypt, @NonNull TextView tvPlain) {
    this.rootView = rootView;
    this.etCipher = etCipher;
    this.etInput = etInput;
    this.etKey = etKey;
    this.tvDecrypt = tvDecrypt;
    this.tvEncrypt = tvEncrypt;
    this.tvPlain = tvPlain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoDemoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the layout params on the XML root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoDemoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even with a parent; the parent only supplies layout params, and addView
    // below attaches the view exactly once.
    View root = inflater.inflate(R.layout.crypto_demo_fragment, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoDemoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the ID of the
    // view that was missing.
    missingId: {
      id = R.id.et_cipher;
      EditText etCipher = ViewBindings.findChildViewById(rootView, id);
      if (etCipher == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.tv_decrypt;
      TextView tvDecrypt = ViewBindings.findChildViewById(rootView, id);
      if (tvDecrypt == null) {
        break missingId;
      }

      id = R.id.tv_encrypt;
      TextView tvEncrypt = ViewBindings.findChildViewById(rootView, id);
      if (tvEncrypt == null) {
        break missingId;
      }

      id = R.id.tv_plain;
      TextView tvPlain = ViewBindings.findChildViewById(rootView, id);
      if (tvPlain == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; a root of another type makes the cast
      // throw ClassCastException.
      return new CryptoDemoFragmentBinding((LinearLayout) rootView, etCipher, etInput, etKey, tvDecrypt, tvEncrypt, tvPlain);
    }
    // Turns the numeric ID into its full resource name, ending in id/et_key when that view is the
    // missing one, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
