package com.garneren.lib.openplatform;

/** Answer of {@link OpenPlatformProvider#getCertification}: whether the user is certified. */
public interface CertificationCallback {
    void certification(boolean isCertified);
}
