package com.garneren.lib.widget;

/** Told when the toolbar's action button is tapped. */
public interface OnActionClickListener extends ICallBack {
}
