/*
 * Provides one shared BaseHolder for certification, created when instance() first loads the nested
 * class, holding the postcard and callback of a navigation paused for certification.
 */
package com.garneren.lib.router.interceptor;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
class CertificationHolder extends BaseHolder {

    public static CertificationHolder instance() {
        return SingleHolder.INTERCEPTOR_HOLDER;
    }


    public static final class SingleHolder {
        private static final CertificationHolder INTERCEPTOR_HOLDER = new CertificationHolder();

        private SingleHolder() {}
    }
}
