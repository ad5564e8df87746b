package faceauth;

/**
 * The face authentication's token and code, which page views are reported with; empty until an
 * authentication sets them.
 */
public final class AuthState {
    public static String authToken = "";
    public static String authCode = "";
}
