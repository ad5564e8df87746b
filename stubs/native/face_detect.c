/*
 * Stand-in for the native library libface_detect.so that the electronic social-security-card SDK's
 * EsscSDK loads when it is built (the vendor's face engine, not served, that cannot be had for the
 * JVM). It holds nothing: the face check is not rebuilt. build/prepare.py compiles it into
 * target/native/, which the tests' java.library.path names.
 */
typedef int face_detect_unused;
