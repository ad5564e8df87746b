package com.garneren.lib.widget.dialog;

/**
 * Told when a dialog's Close button is pressed; gets the dialog.
 */
public interface OnCloseListener<T> {
    void onClose(T dialog);
}
