/*
 * Registry mapping the integer key 0 to the name "_all".
 */
package app.analytics;

import android.util.SparseArray;

public abstract class BindingKeys {
   public static final SparseArray<String> keys = new SparseArray<>(1);

   static {
      keys.put(0, "_all");
   }
}
