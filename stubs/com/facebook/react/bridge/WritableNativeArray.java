// Stand-in for React Native's WritableNativeArray, which holds its values in native memory (fbjni) that cannot
// load on the JVM. The values live in Java, in the ReadableNativeArray it extends.
package com.facebook.react.bridge;

public class WritableNativeArray extends ReadableNativeArray {
}
