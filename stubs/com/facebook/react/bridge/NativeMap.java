// Stand-in for React Native's NativeMap, which holds its values in native memory (fbjni) that cannot
// load on the JVM. The values live in Java, in the JavaOnlyMap it extends.
package com.facebook.react.bridge;

public class NativeMap extends JavaOnlyMap {
}
