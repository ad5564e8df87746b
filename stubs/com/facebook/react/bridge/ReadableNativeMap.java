// Stand-in for React Native's ReadableNativeMap, which holds its values in native memory (fbjni) that cannot
// load on the JVM. The values live in Java, in the NativeMap it extends.
package com.facebook.react.bridge;

public class ReadableNativeMap extends NativeMap {
}
