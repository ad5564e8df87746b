/*
 * Picks one platform object per class load and exposes it through get(). The platform offers
 * default-method invocation and a callback executor. findPlatform tests for the Android Build
 * class first, then for java.util.Optional, and otherwise uses the base class. On Android the
 * chosen object is therefore AndroidPlatform: it returns a main-thread executor but inherits
 * invoke, which throws UnsupportedOperationException, and isDefaultMethod, which returns false.
 * Java8Platform is reached only on a JVM without Android classes.
 */
package com.garneren.lib.router;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/**
 * Platform-specific methods.
 */
class Platform2 {
    /**
     * Created once, during static initialisation, so every caller of get() shares this one
     * instance.
     */
    private static final Platform2 PLATFORM = findPlatform();

    public static Platform2 get() {
        return PLATFORM;
    }

    /**
     * The order matters: Android devices also have java.util.Optional, so checking it first would
     * pick Java8Platform on Android.
     */
    private static Platform2 findPlatform() {
        try {
            Class.forName("android.os.Build");
            return new AndroidPlatform();
        } catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("java.util.Optional");
            return new Java8Platform();
        } catch (ClassNotFoundException ignored) {
        }
        return new Platform2();
    }

    @Nullable
    public Object invoke(Method method, Class<?> declaringClass, Object object,
            @Nullable Object... args) throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        // The base platform cannot call default methods; this is the result whenever the platform
        // is not Java8Platform.
        throw new UnsupportedOperationException();
    }

    public boolean isDefaultMethod(Method method) {
        return false;
    }

    @Nullable
    public Executor defaultCallbackExecutor() {
        // Null means the base platform gives no executor to run callbacks on.
        return null;
    }

    public static class AndroidPlatform extends Platform2 {

        @Override
        public Executor defaultCallbackExecutor() {
            // A new executor and Handler are created on each call.
            return new MainThreadExecutor();
        }

        public static class MainThreadExecutor implements Executor {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                // The runnable is queued on the main looper, so it runs later even when execute is
                // called from the main thread.
                handler.post(r);
            }
        }
    }

    public static class Java8Platform extends Platform2 {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.O)
        public Object invoke(Method method, Class<?> declaringClass, Object object,
                @Nullable Object... args) throws NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException {
            try {
                // Uses a non-public Lookup constructor, made accessible by reflection, to get a
                // lookup bound to the interface itself.
                Constructor<MethodHandles.Lookup> declaredConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
                declaredConstructor.setAccessible(true);
                MethodHandles.Lookup newInstance = declaredConstructor.newInstance(declaringClass, -1);
                // unreflectSpecial binds to the interface's own default body rather than virtual
                // dispatch, which on a proxy would call back into its handler.
                MethodHandle methodHandle = newInstance.unreflectSpecial(method, declaringClass);
                return methodHandle.bindTo(object).invokeWithArguments(args);
            } catch (Throwable t) {
                // Rethrows the original throwable unwrapped, including checked exceptions and
                // those thrown by the invoked method.
                throw sneakyRethrow(t);
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public boolean isDefaultMethod(Method method) {
            return method.isDefault();
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
