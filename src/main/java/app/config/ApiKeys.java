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
    /** The page where a user raises their verification level. */
    public static String USER_IMPROVE_LEVEL_H5_URL;
    public static String currentUrl;
    /** Where the user is, as the analytics service records it until a location is known. */
    public static String locationProvince = "未知";
    public static String locationCity = "未知";
    /** The gateway's SM2 key pair (hex): requests are encrypted with the public key, answers decrypted with the private one. */
    public static String GW_ACCESS_KEY;
    public static String GW_SECRET_KEY;
}
