/*
 * A plain holder with four nested beans, filled by the caller and read field by field. Nothing
 * here sets defaults, so the booleans start false and the strings and beans stay null until they
 * are assigned.
 */
package com.garneren.lib.authnet;

/** The SDK's page configuration that ConfigManager is started with: certification, face, login and other settings. */
public class UserUrlConfig {
    public CertiConfigBean certiConfigBean;
    public FaceConfigBean faceConfigBean;
    public LoginConfigBean loginConfigBean;
    public OtherConfigBean otherConfig;

    public static class CertiConfigBean {
        public boolean needAlipayFaceCert;
        public boolean needBankCert;
        public boolean needPAFaceCert;
    }

    public static class FaceConfigBean {
    }

    public static class LoginConfigBean {
        public String agreementText;
        public String agreementUrl;
        public String privacyText;
        public String privacyUrl;
        public boolean supportAlipay;
        public boolean supportQQ;
        public boolean supportWeChat;
    }

    public static class OtherConfigBean {
    }
}
