package android.support.v4.app;

/**
 * Read by kapt only, never compiled into the app: arouter-compiler 1.5.2 looks this support-library
 * type up by name (Jetifier would rewrite that name in an Android build) and fails when it is
 * absent.
 */
public class Fragment {
}
