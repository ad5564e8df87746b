/*
 * Reports the device brand, model, OS version text and a device identifier. getDeviceId prefers a
 * UUID derived from the Android ID. Without one, it builds a digit string from build-property
 * lengths and folds it, with the serial hash (SDK 28 and below) or a random value, into a UUID.
 * getOsVersion reads a system property through reflection when DeviceOs reports HarmonyOS.
 */
package app.analytics;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class DeviceInfo {
   public static String getBrand() {
      return Build.BRAND;
   }

   public static String getDeviceId(Context context) {
      String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
      String deviceId = null;
      // Skip the Android ID shared by many faulty devices
      if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
         // nameUUIDFromBytes yields an MD5-based UUID, so the same Android ID always maps to the
         // same identifier.
         deviceId = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
      }
      if (TextUtils.isEmpty(deviceId)) {
         // Pseudo ID built from the lengths of build properties
         String cpuAbi = Build.CPU_ABI;
         // Each property adds one digit, its length mod 10: a BRAND of "google" adds 6. The result
         // is the fixed prefix plus 13 digits. A null CPU_ABI counts as length 0.
         deviceId = new StringBuilder("35").append(Build.BOARD.length() % 10)
                 .append(Build.BRAND.length() % 10)
                 .append((cpuAbi != null ? cpuAbi.length() : 0) % 10).append(Build.DEVICE.length() % 10)
                 .append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10)
                 .append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10)
                 .append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10)
                 .append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10)
                 .append(Build.USER.length() % 10).toString();
         int sdk = Build.VERSION.SDK_INT;
         String fallbackPrefix = null;
         // A failure to read the serial on SDK 28 and below is caught and switches to the random
         // fallback below.
         if (sdk <= 28) {
            try {
               String serial = sdk >= 26 ? Build.getSerial() : Build.SERIAL;
               // The two int hashes are widened into the UUID's halves, so the id stays stable
               // while the build properties and serial do.
               deviceId = new UUID(deviceId.hashCode(), serial.hashCode()).toString();
            } catch (Exception e) {
               fallbackPrefix = "serial";
            }
         } else {
            fallbackPrefix = "unknown";
         }
         // A fresh random UUID is hashed in here, so this branch gives a different identifier on
         // each call.
         if (fallbackPrefix != null) {
            String randomSerial = fallbackPrefix + UUID.randomUUID().toString();
            deviceId = new UUID(deviceId.hashCode(), randomSerial.hashCode()).toString();
         }
      }
      return TextUtils.isEmpty(deviceId) ? UUID.randomUUID().toString() : deviceId;
   }

   public static String getModel() {
      return Build.MODEL;
   }

   public static String getOsVersion() {
      String version = "";
      // The result is "HarmonyOS " followed by the property value, or just "HarmonyOS " when the
      // read fails or returns empty.
      if (DeviceOs.INSTANCE.isHarmonyOs()) {
         StringBuilder builder = new StringBuilder("HarmonyOS ");
         try {
            // SystemProperties is a hidden class reached by reflection. The receiver passed to
            // invoke is ignored because get is static.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            String platformVersion = (String) systemProperties.getDeclaredMethod("get", String.class)
                    .invoke(systemProperties, "hw_sc.build.platform.version");
            if (!TextUtils.isEmpty(platformVersion)) {
               version = platformVersion;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         return builder.append(version).toString();
      }
      // On other systems the result looks like "Android 13".
      return "Android " + Build.VERSION.RELEASE;
   }
}
