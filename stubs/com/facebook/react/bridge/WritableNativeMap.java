// Stand-in for React Native's WritableNativeMap, which holds its values in native memory (fbjni) that cannot
// load on the JVM. The values live in Java, in the ReadableNativeMap it extends.
package com.facebook.react.bridge;

public class WritableNativeMap extends ReadableNativeMap {
}
