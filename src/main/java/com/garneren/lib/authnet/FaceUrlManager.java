/*
 * Supplies full URLs for face-verification endpoints of the API. Each getter passes one fixed
 * relative path to ConfigManager.addPrefixHost, so the host is resolved on every call rather than
 * cached, and a change to UrlConstants.host shows up in the next result. The class keeps no state
 * besides its lazily created singleton.
 */
package com.garneren.lib.authnet;

public class FaceUrlManager {
    private static volatile FaceUrlManager instance = null;
    /**
     * Relative paths have no leading slash, so the host they are joined to needs a trailing slash
     * for a well-formed URL.
     */
    private static final String pinganFaceCert = "sdk/userCert/pinganFaceCert";
    private static final String pinganFaceCertFromRegist = "sdk/user/natureUserRegister";
    private static final String getTwiceOpenidCertByFace = "sdk/cert/faceCertByOpenId";
    private static final String getCommonFaceAuth = "sdk/userCert/commonFaceAuth";
    private static final String getCorInfoListByFace = "sdk/corporation/getCorInfoListByFace";
    private static final String getCorMobileFaceCert = "sdk/corporation/corFaceCert";
    private static final String getCorTicketByFace = "sdk/corporation/getCorTicketByFace";
    private static final String faceAuthByBusinessCode = "sdk/userCert/faceAuthByBusinessCode";
    private static final String faceAuthV2ByBusinessCode = "sdk/userCert/v2/faceAuthByBusinessCode";
    private static final String getQrCodeCertByFace = "sdk/cert/faceCertByQrCode";
    private static final String getCorQrCodeCertByFace = "sdk/corporation/faceCertByQrCode";
    private static final String getTicketByFace = "sdk/user/getTicketByFace";
    private static final String getAuthByFace = "sdk/userCert/faceAuthOnly";
    private static final String getCorFaceCertByQrCode = "sdk/corporation/corFaceCertByQrCode";

    /**
     * Resolves the commonFaceAuth path against the API host, not the H5 host.
     */
    public String geCommonFaceAuth() {
        return ConfigManager.addPrefixHost(getCommonFaceAuth);
    }

    /**
     * Same double-checked locking as ConfigManager; the volatile field keeps a half-built object
     * from being seen.
     */
    public static FaceUrlManager getInstance() {
        if (null == instance) {
            synchronized (FaceUrlManager.class) {
                if (null == instance) {
                    instance = new FaceUrlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Non-v2 business-code face auth path; faceAuthV2ByBusinessCode below uses the v2 path.
     */
    public String faceAuthByBusinessCode() {
        return ConfigManager.addPrefixHost(faceAuthByBusinessCode);
    }

    public String faceAuthV2ByBusinessCode() {
        return ConfigManager.addPrefixHost(faceAuthV2ByBusinessCode);
    }

    /**
     * Resolves corFaceCertByQrCode under the corporation prefix; this differs from
     * getCorQrCodeCertByFace, which uses faceCertByQrCode.
     */
    public String getCorFaceCertByQrCode() {
        return ConfigManager.addPrefixHost(getCorFaceCertByQrCode);
    }

    public String getCorInfoListByFace() {
        return ConfigManager.addPrefixHost(getCorInfoListByFace);
    }

    public String getCorMobileFaceCert() {
        return ConfigManager.addPrefixHost(getCorMobileFaceCert);
    }

    public String getCorQrCodeCertByFace() {
        return ConfigManager.addPrefixHost(getCorQrCodeCertByFace);
    }

    public String getCorTicketByFace() {
        return ConfigManager.addPrefixHost(getCorTicketByFace);
    }

    public String getGetTwiceOpenidCertByFace() {
        return ConfigManager.addPrefixHost(getTwiceOpenidCertByFace);
    }

    public String getPinganFaceCertUrl() {
        return ConfigManager.addPrefixHost(pinganFaceCert);
    }

    public String getPinganFaceCertUrlFromRegist() {
        return ConfigManager.addPrefixHost(pinganFaceCertFromRegist);
    }

    public String getQrCodeCertByFace() {
        return ConfigManager.addPrefixHost(getQrCodeCertByFace);
    }

    /**
     * Uses the user-side path; getCorTicketByFace is the corporation counterpart.
     */
    public String getTicketByFace() {
        return ConfigManager.addPrefixHost(getTicketByFace);
    }

    public String getAuthByFace() {
        return ConfigManager.addPrefixHost(getAuthByFace);
    }

    /**
     * Private so instances come only from getInstance.
     */
    private FaceUrlManager() {
    }

}
