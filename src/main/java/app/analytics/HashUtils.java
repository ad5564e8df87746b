/*
 * Adds offset to the string's hash, then multiplies by factor; int overflow wraps.
 */
package app.analytics;

public abstract class HashUtils {
   public static int hashCombine(String text, int offset, int factor) {
      return (text.hashCode() + offset) * factor;
   }
}
