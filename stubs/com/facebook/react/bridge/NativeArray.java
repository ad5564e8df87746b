// Stand-in for React Native's NativeArray, which holds its values in native memory (fbjni) that cannot
// load on the JVM. The values live in Java, in the JavaOnlyArray it extends.
package com.facebook.react.bridge;

public class NativeArray extends JavaOnlyArray {
}
