package reacthost

import com.facebook.react.ReactNativeHost

/**
 * An Application that hosts React Native pages from a bundle directory of their own.
 */
interface ReactHostProvider {
    fun getCommonReactNativeHost(bundleDir: String?): ReactNativeHost
}
