/*
 * Lookup table from PriorityMode ordinal to switch case number: SPEED 1, ACCURACY 2, BALANCED 3,
 * CUSTOM 4, any other mode 0. Each entry is filled in its own try block, so a constant absent at
 * runtime is skipped instead of stopping class initialisation.
 */
package app.analytics;

import priority.PriorityMode;

public abstract class PriorityMap {
   public static final int[] $SwitchMap$priority$PriorityMode;

   static {
      int[] map = new int[PriorityMode.values().length];
      try {
         map[PriorityMode.PRIORITY_SPEED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[PriorityMode.PRIORITY_ACCURACY.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[PriorityMode.PRIORITY_BALANCED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         map[PriorityMode.PRIORITY_CUSTOM.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$priority$PriorityMode = map;
   }
}
