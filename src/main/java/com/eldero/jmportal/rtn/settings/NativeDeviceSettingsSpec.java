/*
 * Abstract base for the native module that reports and clears the cache for JavaScript. A subclass
 * supplies getCacheSize and clearCache, each answering through the Promise it is given, and this
 * class pins the name the module is registered under.
 */
package com.eldero.jmportal.rtn.settings;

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
public abstract class NativeDeviceSettingsSpec extends ReactContextBaseJavaModule implements
  ReactModuleWithSpec, TurboModule{

  /**
   * Must match the string that PackageList passes when it registers the settings module.
   */
  public static final String NAME = "DHRTNDeviceSettings";

  public NativeDeviceSettingsSpec(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void getCacheSize(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void clearCache(Promise promise);
}
