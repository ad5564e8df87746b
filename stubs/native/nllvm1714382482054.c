/*
 * Stand-in for the native library libnllvm1714382482054.so that PASCInitManager loads before the
 * e-card SDK starts: a vendor's native part, not served, that cannot be had for the JVM.
 * build/prepare.py compiles this file for the machine's own architecture into target/native/,
 * which the tests' java.library.path names. It holds nothing: the e-card SDK's entry is the
 * EsscSDK stand-in.
 */
