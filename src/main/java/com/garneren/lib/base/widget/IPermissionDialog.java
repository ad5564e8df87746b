/*
 * Contract for a permission prompt dialog: callers set its title, hint and icon, attach a click
 * listener, then show, query or dismiss it.
 */
package com.garneren.lib.base.widget;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.garneren.lib.base.permission.IPermissionClickListener;

public interface IPermissionDialog {

  void setTitle(String title);

  void setHint(String hint);

  void setIcon(@DrawableRes int iconRes);

  void show();

  boolean isShowing();

  void dismiss();

  void setPermissionClickListener(@NonNull IPermissionClickListener permissionClickListener);
}
