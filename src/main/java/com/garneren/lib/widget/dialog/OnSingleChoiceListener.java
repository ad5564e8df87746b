package com.garneren.lib.widget.dialog;

import androidx.fragment.app.DialogFragment;

/** Told which item of a choice dialog was picked; gets the dialog and the item's index. */
public interface OnSingleChoiceListener<T extends DialogFragment> {
    void onSingleChoice(T dialog, int which);
}
