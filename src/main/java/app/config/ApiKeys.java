package app.config;

/**
 * Web pages the app opens by route (set by the app's configuration), and the page that is being
 * opened.
 */
public class ApiKeys {
    public static String certAuthUrl;
    /** The real-name certification page. */
    public static String realNameUrl;
    /** The image a share shows when the page gives none. */
    public static String SHARE_IMAGE;
    public static String rideCodeUrl;
    public static String currentUrl;
    /** Where the user is, as the analytics service records it until a location is known. */
    public static String locationProvince = "未知";
    public static String locationCity = "未知";
}
