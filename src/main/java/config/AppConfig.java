package config;

/** Settings of the account-opening screens. */
public class AppConfig {
    /** The bank's server; requests go to serverUrl + their path. */
    public static String serverUrl = "https://bank.example/";
    /** The page WebActivity shows. */
    public static String webUrl = "https://bank.example/web/";
    /** Set by the result page so that the ID page closes when the flow comes back to it. */
    public static boolean openAccountFinished = false;
}
