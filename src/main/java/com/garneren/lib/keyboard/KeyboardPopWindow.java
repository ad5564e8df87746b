package com.garneren.lib.keyboard;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The app's own keyboard for sensitive numbers: bound to an input, it replaces the system
 * keyboard while the input has focus and types digits, "X" and deletions into it.
 */
public class KeyboardPopWindow extends PopupWindow {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", "DEL"};

    private final Activity activity;
    private final EditText edit;

    private KeyboardPopWindow(Activity activity, EditText edit) {
        super(LayoutInflater.from(activity).inflate(R.layout.pasc_keyboard, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.activity = activity;
        this.edit = edit;
        View root = getContentView();
        root.findViewById(R.id.pasc_keyboard_right_tv).setOnClickListener(v -> dismiss());
        GridLayout keys = root.findViewById(R.id.pasc_keyboard_kb_num_view);
        for (String key : KEYS) {
            View item = LayoutInflater.from(activity).inflate(R.layout.pasc_keyboard_item, keys, false);
            ((TextView) item.findViewById(R.id.pasc_keyboard_item_tv)).setText("DEL".equals(key) ? "⌫" : key);
            item.setOnClickListener(v -> press(key));
            keys.addView(item);
        }
    }

    /** Binds the keyboard to {@code edit}: the system keyboard stays hidden for it; every type gets the ID-number keys. */
    public static KeyboardPopWindow bindEdit(Activity activity, EditText edit, int keyboardType) {
        edit.setShowSoftInputOnFocus(false);
        KeyboardPopWindow window = new KeyboardPopWindow(activity, edit);
        edit.setOnClickListener(v -> window.show());
        return window;
    }

    /** To be called when the bound input gains or loses focus. */
    public void onEditFocesChange(View v, boolean hasFocus) {
        if (hasFocus) {
            show();
        } else {
            dismiss();
        }
    }

    private void show() {
        if (!isShowing() && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void press(String key) {
        int start = Math.max(edit.getSelectionStart(), 0);
        int end = Math.max(edit.getSelectionEnd(), 0);
        if ("DEL".equals(key)) {
            if (start != end) {
                edit.getText().delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                edit.getText().delete(start - 1, start);
            }
        } else {
            edit.getText().replace(Math.min(start, end), Math.max(start, end), key);
        }
    }
}
