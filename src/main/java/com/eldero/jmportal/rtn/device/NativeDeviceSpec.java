/*
 * Declares the Java side of a React Native TurboModule that JavaScript reaches under NAME. A
 * concrete subclass supplies getUUID and generalBridge, and each of them hands its result back
 * through the given Promise instead of a return value.
 */
package com.eldero.jmportal.rtn.device;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

import org.json.JSONException;

/**
 * Interface of the TurboModule registered as {@link #NAME}.
 */
public abstract class NativeDeviceSpec extends ReactContextBaseJavaModule implements
  ReactModuleWithSpec, TurboModule{

  public static final String NAME = "DHRTNDevice";

  public NativeDeviceSpec(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void getUUID(Promise promise);

  /**
   * opts arrives as a single string. The declared JSONException lets an implementation parse it as
   * JSON and let parse failures propagate.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void generalBridge(String opts, Promise promise) throws JSONException;
}
