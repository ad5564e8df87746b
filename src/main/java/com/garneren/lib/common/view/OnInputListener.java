package com.garneren.lib.common.view;

/** Told the text confirmed in an InputDialog. */
public interface OnInputListener {
    void onInput(String text);
}
