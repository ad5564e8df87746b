/*
 * Stand-in for the page-address holder of the electronic social-security-card SDK (a vendor AAR no
 * registry serves): setConfig takes the SDK's host, the getters give its pages on that host.
 */
package essclib.pingan.ai.request.biap;

public class Biap {

    private static final Biap INSTANCE = new Biap();
    private String host = "";

    public static Biap getInstance() {
        return INSTANCE;
    }

    public void setConfig(String url) {
        host = url;
    }

    public String getMainUrl() {
        return host + "/main";
    }

    public String getQrCode() {
        return host + "/qrcode";
    }

    public String getPayCode() {
        return host + "/paycode";
    }

    public String getFaceValidate() {
        return host + "/facevalidate";
    }
}
