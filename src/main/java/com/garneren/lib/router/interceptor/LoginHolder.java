/*
 * Provides a second BaseHolder instance, separate from the certification one, shared through
 * instance() for a navigation paused for login.
 */
package com.garneren.lib.router.interceptor;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
class LoginHolder extends BaseHolder {

    public static LoginHolder instance() {
        return SingleHolder.INTERCEPTOR_HOLDER;
    }


    public static final class SingleHolder {
        private static final LoginHolder INTERCEPTOR_HOLDER = new LoginHolder();

        private SingleHolder() {}
    }
}
