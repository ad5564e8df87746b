package com.garneren.lib.widget.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Told when a dialog's Confirm button is pressed; gets the dialog.
 */
public interface OnConfirmListener<T extends DialogFragment> {
    void onConfirm(T dialog);
}
