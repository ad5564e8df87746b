/*
 * Sets up each given PEEditText as a six-digit entry field. Its length is fixed at 6, input is
 * accepted only if it matches exactly six digits, the soft keyboard is not randomized, and the
 * content is kept when the keyboard opens. Each field gets its own attribute set, named after the
 * field's toString().
 */
package app.common;

import com.melvitix.powerenter.PEEditText;
import com.melvitix.powerenter.PEEditTextAttrSet;

public class PasswordInputConfigurator {

    public static void configure(PEEditText... editTexts) {
        for (PEEditText editText : editTexts) {
            PEEditTextAttrSet set_kb = new PEEditTextAttrSet();
            set_kb.name = editText.toString();
            set_kb.maxLength = 6;
            set_kb.minLength = 6;
            set_kb.softkbdType = 1;
            set_kb.accept = "^[0-9]{6,6}$";
            set_kb.kbdRandom = false;
            set_kb.softkbdMode = 0;
            set_kb.clearWhenOpenKbd = false;
            set_kb.immersiveStyle = true;
            editText.initialize(set_kb);
        }
    }

}
