/*
 * Builds the list of React Native packages the app's host loads: React Native's main package,
 * three library packages, and then one ModulePackage per project native module or view manager.
 * Each ModulePackage pairs the name JavaScript uses with a constructor reference, given as the
 * second argument for a module or the third for a view manager, with the other argument left null.
 * getPackages builds a fresh list of new package instances on every call.
 */
package com.facebook.react;

import android.app.Application;

import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

import app.push.react.PushPackage;
import app.reactnative.ReactNativePackage;
import app.reactnative.ModulePackage;
import rn.device.DeviceReactPackage;

/**
 * Autolinking's list of the app's React Native packages: React Native's main package, then the
 * project's packages, then one package for each module or view manager that has none.
 */
public class PackageList {
  private final Application application;

  /**
   * Convenience constructor that takes the host and delegates with the host's application.
   */
  public PackageList(ReactNativeHost reactNativeHost) {
    this(reactNativeHost.getApplication());
  }

  public PackageList(Application application) {
    this.application = application;
  }

  public ArrayList<ReactPackage> getPackages() {
    // Each name string must equal the NAME constant of the matching spec, for example
    // "DHRTNRouter" in NativeRouterSpec, because JavaScript looks a module up by that name.
    // Fourteen entries register modules. The last entry instead passes null for the module and a
    // view manager constructor.
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new DeviceReactPackage(),
      new PushPackage(),
      new ReactNativePackage(),
      new ModulePackage("DHRTNAboutApp", com.eldero.jmportal.rtn.about.TBMAboutModule::new, null),
      new ModulePackage("DHRTNEmitter", com.eldero.jmportal.rtn.emitter.TBMEmitterModule::new, null),
      new ModulePackage("DHRTNLocation", com.eldero.jmportal.rtn.location.TBMLocationModule::new, null),
      new ModulePackage("DHRTNNotification", com.eldero.jmportal.rtn.notification.TBMNotificationModule::new, null),
      new ModulePackage("DHRTNQRScan", com.eldero.jmportal.rtn.qrscan.TBMQRScanModule::new, null),
      new ModulePackage("DHRTNRequest", com.eldero.jmportal.rtn.request.TBMRequestModule::new, null),
      new ModulePackage("DHRTNRouter", com.eldero.jmportal.rtn.router.TBMRouterModule::new, null),
      new ModulePackage("DHRTNDeviceSettings", com.eldero.jmportal.rtn.settings.TBMSettingsModule::new, null),
      new ModulePackage("DHRTNShare", com.eldero.jmportal.rtn.share.TBMShareModule::new, null),
      new ModulePackage("DHRTNSite", com.eldero.jmportal.rtn.site.TBMSiteModule::new, null),
      new ModulePackage("DHRTNUpdate", com.eldero.jmportal.rtn.update.TBMUpdateModule::new, null),
      new ModulePackage("DHRTNUser", com.eldero.jmportal.rtn.user.TBMUserModule::new, null),
      new ModulePackage("DHRTNWebview", com.eldero.jmportal.rtn.webview.TBMWebViewModule::new, null),
      new ModulePackage("DHRTNTBMDemo", com.eldero.rtn.tbm.demo.TBMDemoModule::new, null),
      new ModulePackage("DHRTNFabricDemo", null, com.eldero.rtn.fabric.demo.FabricDemoManager::new)
    ));
  }
}
