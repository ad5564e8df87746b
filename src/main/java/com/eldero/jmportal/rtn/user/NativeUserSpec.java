/*
 * Abstract base for the native user module. A subclass implements seven calls, from getTicket
 * through userLoginSuccess, and each answers JavaScript through the Promise it receives. This
 * class fixes the name the module is registered under, so the bridge can find the subclass.
 */
package com.eldero.jmportal.rtn.user;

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
public abstract class NativeUserSpec extends ReactContextBaseJavaModule implements
  ReactModuleWithSpec, TurboModule{

  /**
   * Equal to the string that PackageList registers the user module under; changing one without the
   * other leaves JavaScript unable to find the module.
   */
  public static final String NAME = "DHRTNUser";

  public NativeUserSpec(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void getTicket(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getUserInfo(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void gotoLoginPage(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void gotoPersonalCenterPage(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void logout(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void userInfoUpdate(Promise promise);

  /**
   * The only call here that takes an argument: userInfo arrives as a single string, not as a map.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void userLoginSuccess(String userInfo, Promise promise);
}
