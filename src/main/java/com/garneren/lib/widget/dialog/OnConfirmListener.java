package com.garneren.lib.widget.dialog;

/**
 * Told when a dialog's Confirm button is pressed; gets the dialog.
 */
public interface OnConfirmListener<T> {
    void onConfirm(T dialog);
}
