// Stand-in for SoLoader (com.facebook.soloader): native libraries cannot load on the JVM. It
// records the libraries asked for and also answers fbjni's NativeLoader, so the Java side of
// React Native starts; a native method that is then called still fails.
package com.facebook.soloader;

import android.content.Context;

import com.facebook.soloader.nativeloader.NativeLoader;
import com.facebook.soloader.nativeloader.NativeLoaderDelegate;

import java.util.HashSet;
import java.util.Set;

public class SoLoader {
    private static final Set<String> sLoaded = new HashSet<>();

    public static void init(Context context, boolean nativeExopackage) {
        init(context, 0);
    }

    public static void init(Context context, int flags) {
        NativeLoader.initIfUninitialized(new NativeLoaderDelegate() {
            @Override
            public boolean loadLibrary(String name, int loadFlags) {
                return SoLoader.loadLibrary(name);
            }

            @Override
            public String getLibraryPath(String name) {
                return null;
            }

            @Override
            public int getSoSourcesVersion() {
                return 0;
            }
        });
    }

    /** True the first time a library is asked for, as the real loader answers. */
    public static synchronized boolean loadLibrary(String shortName) {
        return sLoaded.add(shortName);
    }
}
