package com.garneren.lib.base.permission;

/**
 * Listener a permission dialog (IPermissionDialog) is given; no caller reads a member of it yet.
 */
public interface IPermissionClickListener {
}
