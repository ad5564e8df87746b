/*
 * Adds a clear button to an edit text: each text change shows or hides the icon at the right edge
 * and reports the new text, and a tap on that icon empties the field.
 */
package com.garneren.lib.widget.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input with a clear button at its end while it holds text; each change is told to the
 * EditTextChangeListener.
 */
public class ClearEditText extends AppCompatEditText {
    private EditTextChangeListener editTextChangeListener;
    private final Drawable clearIcon;

    public interface EditTextChangeListener {
        void afterChange(String text);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing the standard editTextStyle keeps the usual edit-text look and behaviour for this
        // subclass.
        super(context, attrs, android.R.attr.editTextStyle);
        clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds must be set by hand because setCompoundDrawables draws with the drawable's own
        // bounds; here the icon is half its intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth() / 2, clearIcon.getIntrinsicHeight() / 2);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (clearIcon == null) {
            return; // called by TextView's constructor, before this view is set up
        }
        // The icon shows only while the text is non-empty, so an empty field has no clear button.
        showClearIcon(text.length() > 0);
        if (editTextChangeListener != null) {
            editTextChangeListener.afterChange(text.toString());
        }
    }

    private void showClearIcon(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot changes, so any left, top or bottom drawables set elsewhere are
        // kept.
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts as clearing only on release, only while the icon is shown, and only when it
        // lands in the right padding area where the icon sits.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Clearing goes through onTextChanged, which hides the icon and sends "" to the
            // listener; returning true stops the tap from also moving the cursor.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Limits the input to 20 characters (a name's longest form) when on. */
    public void setLimited(boolean limited) {
        // Turning the limit off sets an empty filter array, which also removes any other input
        // filters on this field.
        setFilters(limited ? new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(20)} : new android.text.InputFilter[0]);
    }

    public void setEditTextChangeListener(EditTextChangeListener listener) {
        this.editTextChangeListener = listener;
    }
}
