/*
 * Holds one shared, initially empty, raw HashMap open to every caller.
 */
package app.analytics;

import java.util.HashMap;

public abstract class CacheRegistry {
   public static final HashMap cache = new HashMap(0);
}
