/*
 * Declares the Java side of a React Native TurboModule exposed to JavaScript as NAME. Its single
 * abstract method, emit, is implemented by a subclass, takes two strings and reports completion or
 * failure through its Promise.
 */
package com.eldero.jmportal.rtn.emitter;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * Interface of the TurboModule registered as {@link #NAME}.
 */
public abstract class NativeEmitterSpec extends ReactContextBaseJavaModule implements
  ReactModuleWithSpec, TurboModule{

  public static final String NAME = "DHRTNEmitter";

  public NativeEmitterSpec(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void emit(String str1, String str2, Promise promise);
}
