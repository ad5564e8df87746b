package com.facebook.react.internal.featureflags;

/**
 * Stand-in for the JNI bridge of React Native's feature flags (react-android, served), whose
 * native library cannot load on the JVM. It keeps the provider that override hands in and answers
 * each flag from it, or from the defaults until one is set, as the native side does.
 */
public final class ReactNativeFeatureFlagsCxxInterop {
    public static final ReactNativeFeatureFlagsCxxInterop INSTANCE = new ReactNativeFeatureFlagsCxxInterop();

    private static ReactNativeFeatureFlagsProvider provider = new ReactNativeFeatureFlagsDefaults();

    private ReactNativeFeatureFlagsCxxInterop() {
    }

    public static boolean commonTestFlag() { return provider.commonTestFlag(); }

    public static boolean androidEnablePendingFabricTransactions() { return provider.androidEnablePendingFabricTransactions(); }

    public static boolean batchRenderingUpdatesInEventLoop() { return provider.batchRenderingUpdatesInEventLoop(); }

    public static boolean destroyFabricSurfacesInReactInstanceManager() { return provider.destroyFabricSurfacesInReactInstanceManager(); }

    public static boolean enableBackgroundExecutor() { return provider.enableBackgroundExecutor(); }

    public static boolean useModernRuntimeScheduler() { return provider.useModernRuntimeScheduler(); }

    public static boolean enableMicrotasks() { return provider.enableMicrotasks(); }

    public static boolean enableSpannableBuildingUnification() { return provider.enableSpannableBuildingUnification(); }

    public static boolean enableCustomDrawOrderFabric() { return provider.enableCustomDrawOrderFabric(); }

    public static boolean enableFixForClippedSubviewsCrash() { return provider.enableFixForClippedSubviewsCrash(); }

    public static boolean inspectorEnableCxxInspectorPackagerConnection() { return provider.inspectorEnableCxxInspectorPackagerConnection(); }

    public static boolean inspectorEnableModernCDPRegistry() { return provider.inspectorEnableModernCDPRegistry(); }

    public static void override(Object provider) {
        ReactNativeFeatureFlagsCxxInterop.provider = (ReactNativeFeatureFlagsProvider) provider;
    }

    public static void dangerouslyReset() {
        provider = new ReactNativeFeatureFlagsDefaults();
    }
}
