// Stand-in for React Native's ReadableNativeArray, which holds its values in native memory (fbjni) that cannot
// load on the JVM. The values live in Java, in the NativeArray it extends.
package com.facebook.react.bridge;

public class ReadableNativeArray extends NativeArray {
}
