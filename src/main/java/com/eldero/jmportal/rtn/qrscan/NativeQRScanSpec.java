/*
 * Abstract React Native TurboModule base that exposes scan to JavaScript as the module
 * DHRTNQRScan; a subclass implements it.
 */
package com.eldero.jmportal.rtn.qrscan;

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
public abstract class NativeQRScanSpec extends ReactContextBaseJavaModule implements
  ReactModuleWithSpec, TurboModule{

  /**
   * Returned by getName; JavaScript looks the module up by it.
   */
  public static final String NAME = "DHRTNQRScan";

  public NativeQRScanSpec(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * The JavaScript call completes when the implementation resolves or rejects the promise.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void scan(Promise promise);
}
