/*
 * Abstract React Native TurboModule base that exposes openAbout to JavaScript under the module
 * name DHRTNAboutApp; a subclass supplies the behavior.
 */
package com.eldero.jmportal.rtn.about;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * Interface of the TurboModule registered as {@link #NAME}.
 */
public abstract class NativeAboutAppSpec extends ReactContextBaseJavaModule implements
  ReactModuleWithSpec, TurboModule{

  /**
   * JavaScript looks the module up by this string, so changing it breaks callers on that side.
   */
  public static final String NAME = "DHRTNAboutApp";

  public NativeAboutAppSpec(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Takes no Promise, so the JavaScript call gets no result back.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void openAbout();
}
