package com.garneren.business.ecardbag.utils;

/**
 * Dates as the e-licence pages print them.
 */
public class DateInfoUtils {

    /**
     * A date written with eight digits of year, month and day ("19900501", "1990年05月01日",
     * "1990.05.01") as "1990-05-01"; any other text as "".
     */
    public static String StringToDate(String date) {
        String digits = date == null ? "" : date.replaceAll("\\D", "");
        if (digits.length() != 8) {
            return "";
        }
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6);
    }
}
