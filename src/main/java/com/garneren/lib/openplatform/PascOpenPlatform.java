/*
 * One process-wide holder for the provider. getOpenPlatformProvider returns null until init runs,
 * which InitJSSDKBehavior checks for, and a second init replaces the first provider.
 */
package com.garneren.lib.openplatform;

/** Holds the app's {@link OpenPlatformProvider} for the open-platform behaviors. */
public class PascOpenPlatform {
    private static final PascOpenPlatform INSTANCE = new PascOpenPlatform();
    private OpenPlatformProvider provider;

    public static PascOpenPlatform getInstance() {
        return INSTANCE;
    }

    public void init(OpenPlatformProvider provider) {
        this.provider = provider;
    }

    public OpenPlatformProvider getOpenPlatformProvider() {
        return provider;
    }
}
