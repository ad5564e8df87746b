package app.common;

/** Text checks of the account-opening screens. */
public class FileUtils2 {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** A path or value that is absent, empty or the text "null". */
    public static boolean isMissing(String text) {
        return isEmpty(text) || "null".equals(text);
    }

    /** The text to show: "" for null. */
    public static String safeText(String text) {
        return text == null ? "" : text;
    }

    /**
     * A piece of text as TextUtil shows it. Its one caller, the SMS countdown, hands plain text (the
     * seconds left and "秒"); nothing is decoded: the piece is returned as it is.
     */
    public static String decode(String text) {
        return text;
    }
}
