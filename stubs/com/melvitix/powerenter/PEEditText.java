/*
 * Stand-in for the vendor security keyboard's input field (com.melvitix.powerenter.PEEditText, a JNI
 * library with its own encrypting soft keyboard, which no registry serves). Called members only: a
 * plain EditText limited to the settings' length (digits only for keyboard type 1) that opens the
 * system keyboard; getValue hands back the text as typed, with no encryption.
 */
package com.melvitix.powerenter;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class PEEditText extends EditText {

    public PEEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(PEEditTextAttrSet attrs) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(attrs.maxLength)});
        if (attrs.softkbdType == 1) {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
    }

    public int getLength() {
        return getText().length();
    }

    /** The text typed; the vendor library would encrypt it with the time stamp given. */
    public String getValue(String timestamp) {
        return getText().toString();
    }

    public void clear() {
        setText("");
    }

    public void openPEKbd() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void onDestroy() {
        clear();
    }
}
