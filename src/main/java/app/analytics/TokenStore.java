/*
 * Holds a mutable global token, empty until assigned, plus a getter for it.
 */
package app.analytics;

public abstract class TokenStore {
   public static String token = "";

   public static String token() {
      return token;
   }
}
