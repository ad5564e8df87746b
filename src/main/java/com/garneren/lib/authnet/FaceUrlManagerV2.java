/*
 * Supplies full face-verification endpoint URLs like FaceUrlManager, mostly from paths that carry
 * a v2 segment. Every getter hands its fixed relative path to ConfigManager.addPrefixHost at call
 * time, so the current host setting applies. faceAuthByBusinessCode, faceAuthV2ByBusinessCode and
 * getAuthByFace resolve the same paths as their FaceUrlManager namesakes, so switching managers
 * changes only the other endpoints.
 */
package com.garneren.lib.authnet;

public class FaceUrlManagerV2 {
    private static volatile FaceUrlManagerV2 instance = null;
    private static final String pinganFaceCertV2 = "sdk/userCert/v2/pinganFaceCert";
    private static final String pinganFaceCertFromRegistV2 = "sdk/user/v2/natureUserRegister";
    private static final String getTwiceOpenidCertByFaceV2= "sdk/cert/v2/faceCertByOpenId";
    private static final String getCommonFaceAuthV2 = "sdk/userCert/v2/commonFaceAuth";
    private static final String getCorInfoListByFaceV2 = "sdk/corporation/v2/getCorInfoListByFace";
    private static final String getCorMobileFaceCert = "sdk/corporation/v2/corFaceCert";
    private static final String getCorTicketByFaceV2 = "sdk/corporation/v2/getCorTicketByFace";
    private static final String getLegalFaceCertByQrCodeV2 = "sdk/corporation/v2/corFaceCertByQrCode";
    /**
     * These two constants and the getAuthByFace path match FaceUrlManager's exactly; only the
     * remaining paths gain the v2 segment.
     */
    private static final String faceAuthByBusinessCode = "sdk/userCert/faceAuthByBusinessCode";
    private static final String faceAuthV2ByBusinessCode = "sdk/userCert/v2/faceAuthByBusinessCode";
    private static final String getQrCodeCertByFaceV2 = "sdk/cert/v2/faceCertByQrCode";
    private static final String getCorQrCodeCertByFaceV2 = "sdk/corporation/v2/faceCertByQrCode";
    private static final String getTicketByFaceV2 = "sdk/user/v2/getTicketByFace";
    private static final String getAuthByFace = "sdk/userCert/faceAuthOnly";

    /**
     * Resolves sdk/userCert/v2/commonFaceAuth against the API host.
     */
    public String geCommonFaceAuth() {
        return ConfigManager.addPrefixHost(getCommonFaceAuthV2);
    }

    /**
     * Double-checked locking over a volatile field, separate from FaceUrlManager's instance.
     */
    public static FaceUrlManagerV2 getInstance() {
        if (null == instance) {
            synchronized (FaceUrlManagerV2.class) {
                if (null == instance) {
                    instance = new FaceUrlManagerV2();
                }
            }
        }
        return instance;
    }

    public String faceAuthByBusinessCode() {
        return ConfigManager.addPrefixHost(faceAuthByBusinessCode);
    }

    public String faceAuthV2ByBusinessCode() {
        return ConfigManager.addPrefixHost(faceAuthV2ByBusinessCode);
    }

    /**
     * Takes the place of FaceUrlManager.getCorFaceCertByQrCode, using the v2 path; no getter by
     * that name exists here.
     */
    public String getLegalFaceCertByQrCode() {
        return ConfigManager.addPrefixHost(getLegalFaceCertByQrCodeV2);
    }

    public String getCorInfoListByFace() {
        return ConfigManager.addPrefixHost(getCorInfoListByFaceV2);
    }

    public String getCorMobileFaceCert() {
        return ConfigManager.addPrefixHost(getCorMobileFaceCert);
    }

    public String getCorQrCodeCertByFace() {
        return ConfigManager.addPrefixHost(getCorQrCodeCertByFaceV2);
    }

    public String getCorTicketByFace() {
        return ConfigManager.addPrefixHost(getCorTicketByFaceV2);
    }

    /**
     * Example: with UrlConstants.host empty, the result is the proxy's getHost() followed by
     * sdk/cert/v2/faceCertByOpenId.
     */
    public String getGetTwiceOpenidCertByFace() {
        return ConfigManager.addPrefixHost(getTwiceOpenidCertByFaceV2);
    }

    public String getPinganFaceCertUrl() {
        return ConfigManager.addPrefixHost(pinganFaceCertV2);
    }

    public String getPinganFaceCertUrlFromRegist() {
        return ConfigManager.addPrefixHost(pinganFaceCertFromRegistV2);
    }

    public String getQrCodeCertByFace() {
        return ConfigManager.addPrefixHost(getQrCodeCertByFaceV2);
    }

    public String getTicketByFace() {
        return ConfigManager.addPrefixHost(getTicketByFaceV2);
    }

    /**
     * The path has no v2 segment, so both managers return the same URL here.
     */
    public String getAuthByFace() {
        return ConfigManager.addPrefixHost(getAuthByFace);
    }


    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private FaceUrlManagerV2() {
    }

}
