package com.garneren.lib.userbase.base.utils;

import com.garneren.lib.base.util.ToastUtils;

/**
 * Checks of what a user types in the sign-in forms.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** A real name: 2 to 20 Chinese characters, "·" joining the parts of a transcribed name. */
    public static boolean isUsernameLegal(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && name.length() >= 2 && name.length() <= 20;
    }

    /**
     * An 18-character resident ID number (GB 11643): 17 digits, a valid birth date, and the check
     * character the weighted sum of the digits gives.
     */
    public static boolean checkIdcardValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    public static void toastMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }
}
