/*
 * Checks run cheapest first: the format, then the birth date, then the weighted check character.
 * The first check that fails returns false.
 */
package com.pingan.business.auth.module.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Checks a mainland resident ID number: 18 characters, a real birth date, and the ISO 7064 check character. */
public final class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdCardUtils() {
    }

    public static boolean validate_effective(String idCard) {
        // Requires 17 digits, then a digit, X or x. A null input is rejected here.
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible dates such as 19900230 instead of rolling them
        // into March.
        format.setLenient(false);
        try {
            Date birth = format.parse(idCard.substring(6, 14));
            // A birth date later than now is rejected.
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so CHECK[2] = 'X'. A lowercase x
        // passes through toUpperCase.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK[sum % 11];
    }
}
