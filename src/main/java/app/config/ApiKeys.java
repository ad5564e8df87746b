package app.config;

/**
 * Web pages the app opens by route (set by the app's configuration), and the page that is being
 * opened.
 */
public class ApiKeys {
    public static String certAuthUrl;
    public static String rideCodeUrl;
    public static String currentUrl;
}
