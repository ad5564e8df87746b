/*
 * Gives typed access to the five child views of the openplatform_item_auth_select layout, whose
 * root is a LinearLayout. inflate creates the layout and hands it to bind, which must find every
 * ID before the private constructor runs. The resulting binding keeps the root and the five views
 * in final fields for its whole life. A missing ID stops bind with a NullPointerException that
 * names it.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Provides access to the views
 */
public final class OpenplatformItemAuthSelectBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID below rootView, so this RelativeLayout is a descendant of getRoot, not the root
   * itself.
   */
  @NonNull
  public final RelativeLayout openAuthSelectItemRoot;

  @NonNull
  public final ImageView openAuthSelectItemSelect;

  /**
   * Held as a plain View, so bind accepts any view class declared for open_auth_select_item_split
   * without a cast.
   */
  @NonNull
  public final View openAuthSelectItemSplit;

  @NonNull
  public final TextView openAuthSelectItemSubtitle;

  @NonNull
  public final TextView openAuthSelectItemTitle;

  /**
   * Private and only ever called from bind, with references already checked for null.
   */
  private OpenplatformItemAuthSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout openAuthSelectItemRoot, @NonNull ImageView openAuthSelectItemSelect,
      @NonNull View openAuthSelectItemSplit, @NonNull TextView openAuthSelectItemSubtitle,
      @NonNull TextView openAuthSelectItemTitle) {
    this.rootView = rootView;
    this.openAuthSelectItemRoot = openAuthSelectItemRoot;
    this.openAuthSelectItemSelect = openAuthSelectItemSelect;
    this.openAuthSelectItemSplit = openAuthSelectItemSplit;
    this.openAuthSelectItemSubtitle = openAuthSelectItemSubtitle;
    this.openAuthSelectItemTitle = openAuthSelectItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenplatformItemAuthSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root attributes that need a parent's LayoutParams are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenplatformItemAuthSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. Attaching is done by addView below, so the
    // inflated root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.openplatform_item_auth_select, parent, false);
    // With attachToParent true, a null parent fails at addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenplatformItemAuthSelectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.open_auth_select_item_root;
      RelativeLayout openAuthSelectItemRoot =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (openAuthSelectItemRoot == null) {
        break missingId;
      }

      id = R.id.open_auth_select_item_select;
      ImageView openAuthSelectItemSelect =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (openAuthSelectItemSelect == null) {
        break missingId;
      }

      id = R.id.open_auth_select_item_split;
      View openAuthSelectItemSplit = ViewBindings.findChildViewById(rootView, id);
      if (openAuthSelectItemSplit == null) {
        break missingId;
      }

      id = R.id.open_auth_select_item_subtitle;
      TextView openAuthSelectItemSubtitle =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openAuthSelectItemSubtitle == null) {
        break missingId;
      }

      id = R.id.open_auth_select_item_title;
      TextView openAuthSelectItemTitle =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openAuthSelectItemTitle == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The root cast here throws
      // ClassCastException if the item's root is another layout type.
      return new OpenplatformItemAuthSelectBinding((LinearLayout) rootView,
          openAuthSelectItemRoot, openAuthSelectItemSelect, openAuthSelectItemSplit,
          openAuthSelectItemSubtitle, openAuthSelectItemTitle);
    }
    // Resolves the failing int ID to its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
