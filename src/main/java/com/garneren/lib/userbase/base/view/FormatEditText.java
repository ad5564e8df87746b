/*
 * Formats typed text into digit groups split by spaces, and caps the length to match.
 * setFormatType picks the group sizes and the length cap. A text watcher re-groups the whole text
 * after each edit. A focus listener passes focus changes to an optional outside listener.
 * getOriginalText strips the spaces again.
 */
package com.garneren.lib.userbase.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.garneren.lib.widget.toolbar.ClearEditText;

/**
 * An input that shows its text in groups separated by spaces, e.g. an ID number as
 * "320102 19900501 1234" (format type 3) or a phone number as "138 0000 0000" (type 1);
 * {@link #getOriginalText()} gives it without the spaces.
 */
public class FormatEditText extends ClearEditText {

    public static final int TYPE_PHONE = 1;
    public static final int TYPE_BANK_CARD = 2;
    public static final int TYPE_ID_CARD = 3;

    public interface OnFocusChangeOutListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    /**
     * Stays empty until setFormatType is called; until then the watcher leaves the text unchanged.
     */
    private int[] groups = {};
    /**
     * Set while the watcher writes its own text, because s.replace calls afterTextChanged again.
     * Without it the watcher would call itself.
     */
    private boolean formatting;
    private OnFocusChangeOutListener focusListener;

    public FormatEditText(Context context) {
        this(context, null);
    }

    public FormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || groups.length == 0) {
                    return;
                }
                // Spaces are stripped first, so an edit in the middle of the text gets re-grouped
                // from the start.
                String formatted = format(s.toString().replace(" ", ""));
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
        // The view's own focus listener is taken here to forward changes. Other code should use
        // setOnFocusChangeOutListener, because calling setOnFocusChangeListener would replace this
        // forwarding.
        setOnFocusChangeListener((v, hasFocus) -> {
            if (focusListener != null) {
                focusListener.onFocusChange(v, hasFocus);
            }
        });
    }

    public void setFormatType(int type) {
        int digits;
        if (type == TYPE_PHONE) {
            groups = new int[]{3, 4, 4};
            digits = 11;
        } else if (type == TYPE_ID_CARD) {
            groups = new int[]{6, 8, 4};
            digits = 18;
        } else {
            groups = new int[]{4, 4, 4, 4, 4};
            digits = 20;
        }
        // The cap counts the separator spaces. A phone number allows 11 + 2 = 13 characters, which
        // is exactly "138 0000 0000".
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(digits + groups.length - 1)});
    }

    private String format(String raw) {
        StringBuilder out = new StringBuilder();
        int pos = 0;
        for (int i = 0; i < groups.length && pos < raw.length(); i++) {
            if (i > 0) {
                out.append(' ');
            }
            // The last group takes all remaining characters, not just its own size. With the ID
            // groups 6, 8, 4, any characters past 18 would stay in the last group.
            int end = i == groups.length - 1 ? raw.length() : Math.min(raw.length(), pos + groups[i]);
            out.append(raw, pos, end);
            pos = end;
        }
        return out.toString();
    }

    public String getOriginalText() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    public void setOnFocusChangeOutListener(OnFocusChangeOutListener listener) {
        focusListener = listener;
    }
}
