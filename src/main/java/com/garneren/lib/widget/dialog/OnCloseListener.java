package com.garneren.lib.widget.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Told when a dialog's Close button is pressed; gets the dialog.
 */
public interface OnCloseListener<T extends DialogFragment> {
    void onClose(T dialog);
}
