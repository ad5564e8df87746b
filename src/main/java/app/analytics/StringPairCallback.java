/*
 * Callback that delivers two strings at once through a single onResult call.
 */
package app.analytics;

public interface StringPairCallback {
   void onResult(String first, String second);
}
